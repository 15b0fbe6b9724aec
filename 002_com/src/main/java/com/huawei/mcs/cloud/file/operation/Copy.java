/*
 * Copies a list of source items into one destination folder on the remote store, MAX_COPY_SIZE
 * paths per batch. exec checks the inputs and presets the folders through SetFolderPreset. Its
 * setPresetSuccess callback starts send(false), which takes the next batch, resolves each path to
 * a content or catalog ID and sends a CopyContentCatalog request. Replies come back through
 * mcsCallback; on success dealNext counts the batch, sends the batch's files after its folders,
 * then moves on to the next batch, reporting progress until succeedCount reaches totalCount. All
 * steps share the ID lists, counters and current batch as fields, and send only proceeds while the
 * status is running.
 */
package com.huawei.mcs.cloud.file.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.data.copycontentcatalog.CopyContentCatalogInput;
import com.huawei.mcs.cloud.file.request.CopyContentCatalog;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Copy extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {

    private static final String TAG = "Copy";

    private McsFileListener fileCallback;
    private CopyContentCatalog copyContentCatalog;
    private String mDestPath;
    private String[] mSourcePath;
    private String[] waitingSourcePath = new String[0]; // 当前批次的源路径
    /**
     * IDs resolved from the current batch that still wait to be copied; folders and files go in
     * separate requests, folders first, and dealNext empties each list once its request succeeds.
     */
    private List<String> catalogIDs = new ArrayList<String>();
    private List<String> contentIDs = new ArrayList<String>();
    /**
     * Destination catalog ID as a one-element array, filled by getIDByDestPath; send reads only
     * element 0.
     */
    private String[] newCatalogIDs = new String[0];

    /**
     * succeedCount counts source paths copied so far and totalCount the number of source paths
     * given; both travel as paramInt in every callback param.
     */
    private int succeedCount;
    private int totalCount;

    /**
     * Set by dealNext when more requests remain; sendMore(boolean) sends only while it is set.
     */
    private boolean sendMore;
    private McsFileNode[] fileNodes;

    private static final int IS_FULL_ID_CONTENT = 1;
    private static final int IS_FULL_ID_CATALOG = 2;
    /**
     * Paths per batch: a source list of 120 paths is sent as batches of 50, 50 and 20.
     */
    private static final int MAX_COPY_SIZE = 50;

    @Override
    public void pause() {
        if (!prePause()) {
            return;
        }
        // The request is marked paused before it is cancelled, and the listener is told only after
        // the cancel call.
        copyContentCatalog.status = McsStatus.paused;
        copyContentCatalog.cancel();
        callback(McsEvent.paused, null, null, null);
    }

    public Copy(Object invoker, McsFileListener listener, String[] sourcePath, String destPath) {
        init(invoker, listener, sourcePath, destPath);
    }

    /**
     * Resets the per-run state so a fresh run starts from empty lists and a zero count; preInit
     * decides whether this may happen. totalCount is only assigned for a non-empty source array.
     */
    public void init(Object invoker, McsFileListener file, String[] sourcePath, String destPath) {
        if (!preInit()) {
            return;
        }
        sendMore = false;
        waitingSourcePath = new String[0];
        catalogIDs = new ArrayList<String>();
        contentIDs = new ArrayList<String>();
        fileNodes = new McsFileNode[0];

        copyContentCatalog = new CopyContentCatalog(invoker, this);
        fileCallback = file;
        mSourcePath = sourcePath;
        mDestPath = destPath;
        succeedCount = 0;
        if (!CommonUtil.isObjArrayNullOrEmpty(mSourcePath)) {
            totalCount = mSourcePath.length;
        }
        this.mInvoker = invoker;
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest req, McsEvent event, McsParam param) {
        // The request's result is copied onto this operation before routing, so listeners see its
        // error details; only CopyContentCatalog replies are handled, and 0 is returned in every
        // case.
        this.setResultCodeReturnByReq((McsBaseRequest) req);
        if (req instanceof CopyContentCatalog) {
            parseCopyContentCatalog(invoker, event, param);
        }

        return 0;
    }

    @Override
    public void exec() {
        sendMore = false;
        if (!preExec()) {
            return;
        }
        if (mDestPath == null) {
            callback(McsEvent.error, McsError.IllegalInputParam, "destPath is null or empty", initMcsParam());
            Logger.e(TAG, "destPath is null or empty");
            return;
        }
        if (mSourcePath == null) {
            callback(McsEvent.error, McsError.IllegalInputParam, "sourcePath is null or empty", initMcsParam());
            Logger.e(TAG, "sourcePath is null or empty");
            return;
        }
        // The destination is preset together with every source, and the copy only starts from
        // setPresetSuccess once SetFolderPreset finishes.
        String[] newPath = new String[mSourcePath.length + 1];
        for (int i = 0; i < mSourcePath.length; i++) {
            newPath[i] = mSourcePath[i];
        }
        // 目标路径也一并预置
        newPath[mSourcePath.length] = mDestPath;

        new SetFolderPreset().saveFolderPreset(newPath, this);
    }

    @Override
    public void setPresetSuccess() {
        execContinue();
    }

    private void execContinue() {
        Logger.i(TAG, "execContinue");
        send(false);
    }

    /**
     * Sorts each path of the current batch into contentIDs or catalogIDs: ID-shaped paths are used
     * as they are, and other paths are looked up in the local cache and classified by isFile. The
     * first empty or unknown path reports an error and returns false, and IDs already added from
     * this batch stay in the lists.
     */
    private boolean getIDsBySrcePath() {
        String errMsg;
        for (String srcPath : waitingSourcePath) {
            if (StringUtil.isNullOrEmpty(srcPath)) {
                errMsg = "sourcePath:\"" + srcPath + "\" is null or empty.";
                callback(McsEvent.error, McsError.IllegalInputParam, errMsg, initMcsParam());
                Logger.e(TAG, errMsg);
                return false;
            }
            int checkType = checkFullPath(srcPath);
            if (IS_FULL_ID_CONTENT == checkType) {
                contentIDs.add(srcPath);
            } else if (IS_FULL_ID_CATALOG == checkType) {
                catalogIDs.add(srcPath);
            } else {
                McsFileNode fileNode = CacheDbUtil.getFileNodeByRemotePath(srcPath);
                if (fileNode == null) {
                    errMsg = "sourcePath:\"" + srcPath + "\" can not be found in memory.";
                    callback(McsEvent.error, McsError.FsNotFound, errMsg, initMcsParam());
                    Logger.e(TAG, errMsg);
                    return false;
                } else if (fileNode.isFile) {
                    contentIDs.add(fileNode.id);
                } else {
                    catalogIDs.add(fileNode.id);
                }
            }
        }
        return true;
    }

    /**
     * Resolves the destination to a catalog ID: a catalog-shaped ID is taken directly; otherwise
     * the cached node must exist and be a folder. A content-shaped value such as "a/b" also goes
     * through the cache lookup.
     */
    private boolean getIDByDestPath() {
        String errMsg;
        int checkType = checkFullPath(mDestPath);
        if (IS_FULL_ID_CATALOG == checkType) {
            newCatalogIDs = new String[] { mDestPath };
        } else {
            McsFileNode fileNode = CacheDbUtil.getFileNodeByRemotePath(mDestPath);
            if (fileNode == null) {
                errMsg = "destPath:\"" + mDestPath + "\" can not be found in memory.";
                callback(McsEvent.error, McsError.FsNotFound, errMsg, initMcsParam());
                Logger.e(TAG, errMsg);
                return false;
            }
            if (fileNode.isFile) {
                errMsg = "destPath: \"" + mDestPath + "\" is not a directory.";
                callback(McsEvent.error, McsError.FsNotFound, errMsg, initMcsParam());
                Logger.e(TAG, errMsg);
                return false;
            } else {
                newCatalogIDs = new String[] { fileNode.id };
            }
        }
        return true;
    }


    // 返回 1 表示文件ID，2 表示目录ID，0 表示需按远端路径查找
    private int checkFullPath(String path) {
        // Only strings that contain a slash but do not start with one count as IDs: "abc/def"
        // gives 1; "abc/def/" splits into two parts and gives 2; "abc/" splits into one part and
        // gives 0; "/abc/def" gives 0.
        if (!path.startsWith("/") && path.contains("/")) {
            if (!path.endsWith("/")) {
                return IS_FULL_ID_CONTENT;
            }
            if (path.split("/").length > 1) {
                return IS_FULL_ID_CATALOG;
            }
        }
        return 0;
    }

    /**
     * Sends the next request only when dealNext has flagged more work and at least one path has
     * already succeeded.
     */
    private void sendMore(boolean isOnly50) {
        if (this.sendMore && succeedCount != 0) {
            send(isOnly50);
        }
    }

    /**
     * With isOnly50 false it moves to a new batch and resolves its IDs. With true it reuses the
     * IDs already resolved, which dealNext uses to send a batch's files after its folders.
     */
    private void send(boolean isOnly50) {
        Logger.d(TAG, "send(), " + Arrays.toString(mSourcePath) + "||" + Arrays.toString(waitingSourcePath));
        // Each batch is sent from the previous reply, so any status other than running ends the
        // chain here, including failed after callback reported an error.
        if (this.status != McsStatus.running) {
            Logger.w(TAG, "send(), current status is paused or canceled, can not to send");
            return;
        }
        if (!isOnly50) {
            // Drops the previous batch from the front of mSourcePath, then takes the next
            // MAX_COPY_SIZE paths as the new batch; on the first call waitingSourcePath is empty,
            // so nothing is dropped.
            mSourcePath = CommonUtil.copyArray(mSourcePath, waitingSourcePath.length,
                    mSourcePath.length - waitingSourcePath.length);
            waitingSourcePath = CommonUtil.copyArray(mSourcePath, 0, MAX_COPY_SIZE);
            if (!getIDsBySrcePath() || !getIDByDestPath()) {
                return;
            }
        }
        CopyContentCatalogInput input = new CopyContentCatalogInput();
        input.msisdn = McsConfig.get("user_account");
        // 有文件夹时先拷贝文件夹
        if (catalogIDs.size() != 0) {
            input.catalogInfoList = catalogIDs.toArray(new String[catalogIDs.size()]);
        } else { // 否则拷贝文件
            input.contentInfoList = contentIDs.toArray(new String[contentIDs.size()]);
        }
        // Every batch is sent to the same destination ID.
        input.newCatalogID = newCatalogIDs[0];
        copyContentCatalog.input = input;
        // The same request object is re-initialised for each batch before it is sent.
        copyContentCatalog.init(mInvoker, this);
        copyContentCatalog.send();
    }

    @Override
    public void cancel() {
        if (!preCancel()) {
            return;
        }
        copyContentCatalog.cancel();
        callback(McsEvent.canceled, null, null, null);
    }

    private void parseCopyContentCatalog(Object invoker, McsEvent event, McsParam param) {
        switch (event) {
            case success:
                getCatalogContentInfo();
                break;
            case error:
                doError();
                break;
            default:
                break;
        }
        // fileNodes is cleared after the event is handled, so one batch's nodes are not passed
        // along with a later callback.
        fileNodes = new McsFileNode[0];
    }


    private McsParam initMcsParam() {
        McsParam param = new McsParam();
        // Progress is carried as {succeedCount, totalCount}, e.g. {50, 120} after the first full
        // batch of 120 paths.
        param.paramInt = new int[] { succeedCount, totalCount };
        return param;
    }

    private void getCatalogContentInfo() {
        // When the hiCloud_SyncCacheOperation setting is 2, the destination is re-listed with a
        // forced sync, and dealNext runs only if that listing succeeds. Otherwise the
        // destination's cached update time is set to 0 and dealNext runs at once.
        int updateSource = ((Integer) McsConfig.getObject("hiCloud_SyncCacheOperation")).intValue();
        if (updateSource == 2)
        {
            McsFileListener listener = new McsFileListener() {

                @Override
                public int onMcsFileEvent(Object invoker, McsOperation oper, McsEvent event, McsParam param,
                        McsFileNode[] fileNodes)
                {
                    setResultCodeReturnByOper((McsBaseOperation) oper);
                    switch (event)
                    {
                        case success:
                            Logger.d(TAG, "ListDir succeed");
                            dealNext();
                            break;
                        default:
                            Logger.d(TAG, "ListDir failed");
                            // A failed listing is passed to the listener with its own event, and
                            // no further request is sent.
                            dealCallBack(event);
                            break;
                    }
                    return 0;
                }
            };

            ListDir listDir = new ListDir(mInvoker, listener, mDestPath, 1, 2, null, McsFileNode.SyncType.forceSync);
            listDir.exec();
        }
        else
        {
            CacheDbUtil.updateLocalUpdateTime(newCatalogIDs[0], 0L);
            dealNext();
        }
    }

    private void setResultCodeReturnByOper(McsBaseOperation oper)
    {
        this.result = oper.result;
    }

    private void setResultCodeReturnByReq(McsBaseRequest req)
    {
        this.result = req.result;
    }

    private void dealCallBack(McsEvent event)
    {
        McsParam param = this.initMcsParam();
        this.fileCallback.onMcsFileEvent(this.mInvoker, this, event, param, this.fileNodes);
    }


    /**
     * Accounts for a finished request. After a folder request, the batch's folders are counted,
     * and if the batch also holds files a second request for them goes out with isOnly50 true.
     * Once the files are done, the batch's nodes are loaded, and either progress is reported and
     * the next batch sent, or success is reported. E.g. a batch of 10 folders and 40 files adds
     * 10, then 40.
     */
    private void dealNext()
    {
        if (catalogIDs != null && catalogIDs.size() > 0)
        {// 文件夹拷贝完成后继续拷贝本批的文件
            succeedCount += catalogIDs.size();
            catalogIDs = new ArrayList<String>();
            if (contentIDs != null && contentIDs.size() > 0)
            {
                sendMore = true;
                sendMore(true);
                return;
            }
        }

        if (contentIDs != null && contentIDs.size() > 0)
        {
            succeedCount += contentIDs.size();
            contentIDs = new ArrayList<String>();
        }

        // 获取本批源路径对应的文件节点
        fileNodes = CacheDbUtil.getFileNodeListByPath(waitingSourcePath);
        // With 120 sources, succeedCount is 50 and then 100 after the first two batches, so
        // progress is reported; after the third it equals 120 and success follows.
        if (succeedCount != totalCount)
        {
            sendMore = true;
            if (fileCallback != null)
            {
                dealCallBack(McsEvent.progress);
            }
            sendMore(false);
        }
        else
        {
            if (fileCallback != null)
            {
                this.status = McsStatus.succeed;
                dealCallBack(McsEvent.success);
            }
        }
    }

    @Override
    protected void callback(McsEvent event, McsError error, String desc, McsParam param) {
        if (event == McsEvent.error) {
            this.result.mcsError = error;
            this.result.mcsDesc = desc;
            this.status = McsStatus.failed;
        }

        if (this.fileCallback != null) {
            this.fileCallback.onMcsFileEvent(mInvoker, this, event, param, this.fileNodes);
        }
    }
}
