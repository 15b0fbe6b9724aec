/*
 * Moves cloud files and folders, given by remote path, into a destination folder, sending at most
 * 200 folders and 200 files per move request. exec first passes every source path plus the
 * destination to SetFolderPreset, and setPresetSuccess then continues in execContinue.
 * execContinue resolves each path to a cached node, splits the nodes into folder and file ID lists
 * and sends the first MoveContentCatalog batch. Each reply goes through mcsCallback and
 * parseMoveSuccee to handleCache, which refreshes the local cache in one of three configured ways.
 * After that the next batch is sent or success is reported, while the shared curr and pause
 * counters let pause and a later exec resume from the last completed batch.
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
import com.huawei.mcs.cloud.file.data.LiteCatalogInfo;
import com.huawei.mcs.cloud.file.data.LiteContentInfo;
import com.huawei.mcs.cloud.file.data.moveContentCatalog.MoveContentCatalogInput;
import com.huawei.mcs.cloud.file.data.moveContentCatalog.MoveContentCatalogOutput;
import com.huawei.mcs.cloud.file.request.MoveContentCatalog;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移动文件或文件夹
 * <p/>
 * 置目录
 * <p/>
 * 移动内容与目录
 */
public class Move extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {

    private static final String TAG = "Move";
    /**
     * Receives every event of this operation together with the current fileNodes array.
     */
    private McsFileListener fileCallback;
    /**
     * Nodes built from the latest move reply; callback resets it to an empty array after each
     * delivery, so each batch's nodes reach the listener once.
     */
    private McsFileNode[] fileNodes;
    /**
     * Source nodes keyed by ID, filled in execContinue; reply IDs are looked up here for their
     * remote path and parent ID, and restore reports its size as the counts.
     */
    private Map<String, McsFileNode> mFileMap;
    /**
     * Items the move replies reported as moved, summed over batches; a failed cache step
     * recomputes it from the pause counters.
     */
    private int succeedCount;
    /*
     * catalogID是表示源目录文件ID
     */
    private String[] catalogIDs;
    /*
     * contentID是表示源文件ID
     */
    private String contentIDs[];
    /**
     * Both ID lists keep source order, and sendRequest takes consecutive slices of them.
     */
    private List<String> coIDLst;
    private List<String> caIDLst;

    /**
     * total is fixed per run, curr counts IDs not yet sent, and pause counts IDs not yet sent when
     * the last batch completed, which is where a resume restarts.
     */
    private int totalCatalogCount, currCatalogCount, pauseCatalogCount;
    private int totalContentCount, currContentCount, pauseContentCount;
    /**
     * Per-kind batch size: 450 folders go out as 200, 200 and 50.
     */
    private static final int MOVE_NUM_AT_ONCE = 200;
    /**
     * A single request object reused for every batch; sendRequest re-initializes it before each
     * send.
     */
    private MoveContentCatalog moveContentCatalog;

    /**
     * Treated as remote paths: queryFileNode looks each one up with getFileNodeByRemotePath.
     */
    private String[] mSourcePath;
    private String mDestPath;
    private String newCatalogID;//目标目录ID
    /**
     * Set only when batches remain after a completed one; exec clears it.
     */
    private boolean sendMore = false;
    /**
     * Resolved destination; in cache mode 0 its own and its parent's local update times are reset
     * too.
     */
    private McsFileNode desFileNode;

    public Move(Object invoker, McsFileListener fileCallback, String[] sourcePath, String desPath) {
        init(invoker, fileCallback, sourcePath, desPath);
    }

    /**
     * Resets all per-run state only when preInit allows it, so an instance can be re-initialized
     * for a new move.
     */
    public void init(Object invoker, McsFileListener fileCallback, String[] sourcePath, String desPath) {
        if (preInit()) {
            sendMore = false;
            succeedCount = 0;
            fileNodes = new McsFileNode[0];
            mFileMap = new HashMap<>();
            moveContentCatalog = new MoveContentCatalog(invoker, this);
            this.fileCallback = fileCallback;
            mSourcePath = sourcePath;
            mDestPath = desPath;
            mInvoker = invoker;
        }
    }

    private McsFileListener listDirCallback;
    /**
     * ListDir completions still awaited for the current batch; at zero the outcome has already
     * been passed on.
     */
    private int pendingListDirCount;

    /**
     * Continues after the ListDir refresh of cache mode 2: on success it sends the next batch or
     * reports success, on error it fixes succeedCount and fails the operation.
     */
    private int handleSyncDirFileInfo(Object user, McsEvent event, McsParam param) {
        switch (event) {
            case success:
                int count = 0;
                if (catalogIDs != null || contentIDs != null) {
                    // Each node built from the move reply is refreshed from the cache by its ID,
                    // which the move keeps. The reply node is kept when the cache has no entry
                    // for it.
                    for (int index = 0; index < fileNodes.length; index++) {
                        McsFileNode remoteFileNode = CacheDbUtil.getFileNodeByID(fileNodes[index].id);
                        if (remoteFileNode != null) {
                            fileNodes[index] = remoteFileNode;
                        }
                    }
                }
                // Recorded only after this batch's cache step succeeded, so a later resume starts
                // after this batch.
                pauseCatalogCount = currCatalogCount;
                pauseContentCount = currContentCount;
                // With IDs left, a progress event carrying {succeedCount, total} goes out before
                // the next batch is sent.
                if (currCatalogCount != 0 || currContentCount != 0) {
                    sendMore = true;
                    callback(McsEvent.progress, result.mcsError, result.mcsDesc, setMcsParam(param));
                    sendMore();
                } else {
                    Logger.i(TAG, "--->SyncDirFileInfo success");
                    status = McsStatus.succeed;
                    callback(McsEvent.success, result.mcsError, result.mcsDesc, setMcsParam(param));
                }
                break;
            case error:
                // The pause counters still hold the remaining count from before this batch; with
                // 450 folders and the second batch failing, 450 - 250 gives 200.
                succeedCount = (totalCatalogCount + totalContentCount - pauseCatalogCount - pauseContentCount);
                doError();
                break;
            default:
                break;
        }

        return 0;
    }

    private McsFileListener getFileInfoCallback;

    /**
     * Does the same as handleSyncDirFileInfo for cache mode 1, after GetFileInfo has run.
     */
    private int handleGetFileInfo(Object user, McsEvent event, McsParam param) {
        switch (event) {
            case success:
                int count = 0;
                if (catalogIDs != null || contentIDs != null) {
                    for (int index = 0; index < fileNodes.length; index++) {
                        McsFileNode remoteFileNode = CacheDbUtil.getFileNodeByID(fileNodes[index].id);
                        if (remoteFileNode != null) {
                            fileNodes[index] = remoteFileNode;
                        }
                    }
                }

                pauseCatalogCount = currCatalogCount;
                pauseContentCount = currContentCount;

                if (currCatalogCount != 0 || currContentCount != 0) {
                    sendMore = true;
                    callback(McsEvent.progress, result.mcsError, result.mcsDesc, setMcsParam(param));
                    sendMore();
                } else {
                    Logger.i(TAG, "--->getFileInfo success");
                    status = McsStatus.succeed;
                    callback(McsEvent.success, result.mcsError, result.mcsDesc, setMcsParam(param));

                }
                break;
            case error:
                succeedCount = (totalCatalogCount + totalContentCount - pauseCatalogCount - pauseContentCount);
                doError();
                break;
            default:
                break;
        }

        return 0;
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // Kept so later callbacks report this request's error code and description.
        result = ((McsBaseRequest) request).result;

        // Only move replies are handled; any other request's events are ignored.
        if (request instanceof MoveContentCatalog) {
            parseMoveContentCatalog(invoker, event, param,
                    ((MoveContentCatalog) request).output);
        }

        return 0;
    }

    private void parseMoveContentCatalog(Object invoker, McsEvent event,
                                         McsParam param, MoveContentCatalogOutput out) {
        switch (event) {
            case success:
                parseMoveSuccee(invoker, event, param, out);
                break;
            case error:
                // A failed move request ends the operation through doError, without adding to
                // succeedCount.
                doError();
                break;
            default:
                break;
        }
    }

    /**
     * Packs {succeedCount, total}; with 3 moved of 5 the listener gets paramInt = {3, 5}.
     */
    private McsParam setMcsParam(McsParam param) {
        int[] param1 = new int[]{
                succeedCount,// 成功的个数
                totalCatalogCount + totalContentCount// 总个数
        };

        // A non-null param is modified in place rather than copied.
        if (param == null) {
            param = new McsParam();
        }
        param.paramInt = param1;

        return param;
    }

    private void parseMoveSuccee(Object invoker, McsEvent event,
                                 McsParam param, MoveContentCatalogOutput out) {
        // Either reply list may be null and then counts as zero.
        LiteCatalogInfo[] dircat = out.moveContentCatalogRes.liteCatalogInfoList;

        LiteContentInfo[] filecat = out.moveContentCatalogRes.liteContentInfoList;

        // A reply with 2 folders and 3 files after an earlier batch of 400 gives 405.
        succeedCount += ((dircat != null ? dircat.length : 0)
                + (filecat != null ? filecat.length : 0));

        Logger.d(TAG, "succeedCount = " + succeedCount);

        // Folders come first and files after them, each in reply order.
        fileNodes = new McsFileNode[((dircat != null ? dircat.length : 0)
                + (filecat != null ? filecat.length : 0))];

        long etags[] = new long[((dircat != null ? dircat.length : 0)
                + (filecat != null ? filecat.length : 0))];
        int index = 0;
        if (dircat != null) {
            for (LiteCatalogInfo cat : dircat) {
                McsFileNode remoteFileNode = new McsFileNode();
                remoteFileNode.id = cat.catalogID;
                remoteFileNode.isFile = false;
                // Path and parent come from the source node, so they give the item's location
                // before the move; every reply ID must be one of the IDs sent.
                remoteFileNode.remotePath = mFileMap.get(cat.catalogID).remotePath;
                remoteFileNode.parentID = mFileMap.get(cat.catalogID).parentID;

                fileNodes[index] = remoteFileNode;
                etags[index] = cat.dirEtag;
                index++;
            }
        }

        if (filecat != null) {
            for (LiteContentInfo c : filecat) {
                McsFileNode remoteFileNode = new McsFileNode();
                remoteFileNode.id = c.contentID;
                remoteFileNode.isFile = true;
                remoteFileNode.remotePath = mFileMap.get(c.contentID).remotePath;
                remoteFileNode.parentID = mFileMap.get(c.contentID).parentID;
                fileNodes[index] = remoteFileNode;
                etags[index] = c.fileEtag;
                index++;
            }
        }

        // handleCache decides whether the next batch is sent.
        handleCache(invoker, param);
    }

    @Override
    public void exec() {
        sendMore = false;
        // A paused operation resumes from the pause counters instead of starting again.
        if (status == McsStatus.paused) {
            restore();
        } else if (preExec()) {
            if (CommonUtil.isStrArrayNullOrEmpty(mSourcePath)) {
                McsParam param = new McsParam();
                callback(McsEvent.error, McsError.IllegalInputParam, "Input paramater 'sourcePath' is null or empty.", setMcsParam(param));
            } else if (mDestPath == null) {
                McsParam param = new McsParam();
                callback(McsEvent.error, McsError.IllegalInputParam, "Input paramater 'destPath' is null or empty.", setMcsParam(param));
            } else {
                // Sources {"/a/x", "/a/y"} with destination "/b/" give {"/a/x", "/a/y", "/b/"}.
                String fileIds[] = new String[mSourcePath.length + 1];
                for (int i = 0; i < mSourcePath.length; i++) {
                    fileIds[i] = mSourcePath[i];
                }
                fileIds[mSourcePath.length] = mDestPath;

                // Work continues in execContinue once setPresetSuccess is invoked on this
                // listener.
                SetFolderPreset setFolderPreset = new SetFolderPreset();
                setFolderPreset.saveFolderPreset(fileIds, this);
            }
        }
    }

    private void execContinue() {
        desFileNode = queryFileNode(mDestPath);
        if (desFileNode != null) {
            newCatalogID = desFileNode.id;
        }

        // A destination missing from the cache, or cached without an ID, fails with FsNotFound
        // before any request.
        if (StringUtil.isNullOrEmpty(newCatalogID)) {

            McsParam param = new McsParam();
            callback(McsEvent.error, McsError.FsNotFound, "Input paramater 'destPath' is error.", setMcsParam(param));

            return;
        }

        //[1]参数检查阶段
        //1.获取所有的id
        caIDLst = new ArrayList<String>();
        coIDLst = new ArrayList<String>();

        // Any null or unresolvable source stops the whole run before a request is sent.
        for (String id : mSourcePath) {
            if (id == null) {
                McsParam param = new McsParam();
                callback(McsEvent.error, McsError.IllegalInputParam, "One sourcePath is null or empty.", setMcsParam(param));
                return;
            }

            McsFileNode remoteFileNode = queryFileNode(id);
            if (remoteFileNode == null) {
                McsParam param = new McsParam();
                callback(McsEvent.error, McsError.FsNotFound, "One sourcePath can not be found in memory:" + id, setMcsParam(param));
                return;
            } else if (StringUtil.isNullOrEmpty(remoteFileNode.id)) {
                McsParam param = new McsParam();
                callback(McsEvent.error, McsError.FsNotFound, "One sourcePath can not be found in memory:" + id, setMcsParam(param));
                return;
            }
            // A source repeated in the input is added to its list again but occupies one map
            // entry.
            mFileMap.put(remoteFileNode.id, remoteFileNode);

            // isFile alone decides whether the ID is moved as content or as a catalog.
            if (remoteFileNode.isFile) {
                coIDLst.add(remoteFileNode.id);
            } else {
                caIDLst.add(remoteFileNode.id);
            }
        }

        totalCatalogCount = caIDLst.size();
        totalContentCount = coIDLst.size();
        currCatalogCount = totalCatalogCount;
        currContentCount = totalContentCount;
        // Pause counters start at the totals, so pausing before the first reply resumes from the
        // start.
        pauseCatalogCount = currCatalogCount;
        pauseContentCount = currContentCount;

        sendRequest();
    }

    private void sendMore() {
        if (sendMore) {
            sendRequest();
        }
    }

    private void sendRequest() {
        // Cleared first so the two arrays describe only the batch being sent now.
        catalogIDs = null;
        contentIDs = null;

        // No request while paused or canceled; the counters stay as they are.
        if (status == McsStatus.paused || status == McsStatus.canceled) {
            return;
        }

        if (currCatalogCount != 0) {
            if (currCatalogCount > MOVE_NUM_AT_ONCE) {
                catalogIDs = new String[MOVE_NUM_AT_ONCE];
                // Offset of the first unsent ID: with 450 folders and 250 left it is 200, giving
                // indices 200 to 399.
                int pos = totalCatalogCount - currCatalogCount;
                for (int index = 0; index < MOVE_NUM_AT_ONCE; index++) {
                    catalogIDs[index] = caIDLst.get(pos + index);
                }
                currCatalogCount -= MOVE_NUM_AT_ONCE;
            } else {
                catalogIDs = new String[currCatalogCount];
                int pos = totalCatalogCount - currCatalogCount;
                for (int index = 0; index < currCatalogCount; index++) {
                    catalogIDs[index] = caIDLst.get(pos + index);
                }
                currCatalogCount = 0;
            }
        }

        // Files are sliced on their own, so one request can carry up to 200 folders and 200 files,
        // and either array may be null.
        if (currContentCount != 0) {
            if (currContentCount > MOVE_NUM_AT_ONCE) {
                contentIDs = new String[MOVE_NUM_AT_ONCE];
                int pos = totalContentCount - currContentCount;
                for (int index = 0; index < MOVE_NUM_AT_ONCE; index++) {
                    contentIDs[index] = coIDLst.get(pos + index);
                }
                currContentCount -= MOVE_NUM_AT_ONCE;
            } else {
                contentIDs = new String[currContentCount];
                int pos = totalContentCount - currContentCount;
                for (int index = 0; index < currContentCount; index++) {
                    contentIDs[index] = coIDLst.get(pos + index);
                }
                currContentCount = 0;
            }
        }

        MoveContentCatalogInput input = new MoveContentCatalogInput();

        // The account is read from configuration for every batch.
        input.msisdn = McsConfig.get("user_account");
        input.catalogInfoList = catalogIDs;
        input.contentInfoList = contentIDs;
        input.newCatalogID = newCatalogID;

        moveContentCatalog.input = input;
        // Re-initialized with the new input so the reused request sends this batch.
        moveContentCatalog.init(mInvoker, this);

        moveContentCatalog.send();
    }

    private McsFileNode queryFileNode(String id) {
        return CacheDbUtil.getFileNodeByRemotePath(id);
    }

    @Override
    public void pause() {
        // The pause counters are left alone, so the batch in flight is sent again on resume.
        if (prePause()) {
            moveContentCatalog.status = McsStatus.paused;
            moveContentCatalog.cancel();
            callback(McsEvent.paused, null, null, null);
        }
    }

    @Override
    public void cancel() {
        if (preCancel()) {
            moveContentCatalog.cancel();
            callback(McsEvent.canceled, null, null, null);
        }
    }

    private void restore() {
        Logger.d(TAG, "restore() pauseCatalogCount = " + pauseCatalogCount + ", pauseContentCount = " + pauseContentCount);
        // Nothing left to send: success is reported with the map size as both moved and total, and
        // no request goes out.
        if (pauseCatalogCount == 0 && pauseContentCount == 0) {
            int[] pa = new int[]{
                    mFileMap.size(),// 成功的个数
                    mFileMap.size()// 总个数
            };

            McsParam param = new McsParam();
            param.paramInt = pa;
            callback(McsEvent.success, result.mcsError, result.mcsDesc, param);
        } else {
            // Unsent counts are restored from the last completed batch before sending.
            currCatalogCount = pauseCatalogCount;
            currContentCount = pauseContentCount;

            status = McsStatus.running;

            sendRequest();
        }
    }

    private void handleCache(Object invoker, McsParam param) {
        // The configured mode must be an Integer; values other than 0, 1 and 2 match no branch and
        // send no further request or callback.
        int syncCacheOperation = (Integer) McsConfig.getObject("hiCloud_SyncCacheOperation");
        Logger.i(TAG, "syncCacheOperation===" + syncCacheOperation);
        //将相关目录的本地更新时间清零
        if (syncCacheOperation == 0) {
            // Mode 0 resets the local update time to 0 for a folder's parent, for a file and its
            // parent, and for the destination and its parent.
            for (int i = 0; i < fileNodes.length; i++) {
                if (!fileNodes[i].isFile) {
                    CacheDbUtil.updateLocalUpdateTime(fileNodes[i].parentID, 0L);
                } else {
                    CacheDbUtil.updateLocalUpdateTime(fileNodes[i].id, 0L);
                    CacheDbUtil.updateLocalUpdateTime(fileNodes[i].parentID, 0L);
                }
                //目标文件夹也要更新
                CacheDbUtil.updateLocalUpdateTime(desFileNode.id, 0L);
                CacheDbUtil.updateLocalUpdateTime(desFileNode.parentID, 0L);

            }
            // Mode 0 needs no server call, so the next step is chosen at once.
            pauseCatalogCount = currCatalogCount;
            pauseContentCount = currContentCount;

            if (currCatalogCount != 0 || currContentCount != 0) {
                sendMore = true;
                callback(McsEvent.progress, result.mcsError, result.mcsDesc, setMcsParam(param));
                sendMore();
            } else {
                status = McsStatus.succeed;
                callback(McsEvent.success, result.mcsError, result.mcsDesc, setMcsParam(param));
            }
        }
        //整个文件夹更新更新本地缓存
        else if (syncCacheOperation == 2) {
            List<String> listDirPaths = getlistDirPath(fileNodes);
            Logger.i(TAG, "listDirPaths===" + listDirPaths);

            // Starts at the number of paths, which is at least 1 because the destination is always
            // added.
            pendingListDirCount = listDirPaths.size();
            listDirCallback = new McsFileListener() {

                @Override
                public int onMcsFileEvent(Object user, McsOperation operation,
                                          McsEvent event, McsParam param, McsFileNode[] files) {
                    if (event == McsEvent.success || event == McsEvent.error) {
                        if (pendingListDirCount <= 0) {
                            return 0;
                        }
                        // Each success counts down by one; an error drops the count to 0, so it
                        // passes on at once and any later completion is ignored.
                        pendingListDirCount = (event == McsEvent.error) ? 0 : pendingListDirCount - 1;
                        if (pendingListDirCount > 0) {
                            return 0;
                        }
                    }
                    return handleSyncDirFileInfo(user, event, param);
                }
            };
            // One ListDir is started per distinct directory. handleSyncDirFileInfo runs once, after
            // all of them have succeeded or the first one has failed.
            for (int i = 0; i < listDirPaths.size(); i++) {
                new ListDir(mInvoker, listDirCallback, listDirPaths.get(i), 1, 10, McsFileNode.Order.createdate_revers, McsFileNode.SyncType.forceSync).exec();
            }
        }
        //更新文件信息到本地缓存
        else if (syncCacheOperation == 1) {
            // Mode 1 asks for fresh info on each moved item's pre-move remote path in one
            // GetFileInfo call.
            String[] remotePaths = new String[fileNodes.length];
            for (int i = 0; i < fileNodes.length; i++) {
                remotePaths[i] = fileNodes[i].remotePath;
            }

            getFileInfoCallback = new McsFileListener() {

                @Override
                public int onMcsFileEvent(Object user, McsOperation operation,
                                          McsEvent event, McsParam param, McsFileNode[] files) {
                    return handleGetFileInfo(user, event, param);
                }
            };
            new GetFileInfo(mInvoker, getFileInfoCallback, remotePaths, false).exec();
        }
    }

    /**
     * Builds the parent directory of each moved item: "/a/b/c" and "/a/b/c/" both give "/a/b/"; an
     * item without a path contributes its ID instead.
     */
    private List<String> getlistDirPath(McsFileNode[] fileNode) {
        List<String> remotePaths = new ArrayList<String>();
        for (int i = 0; i < fileNode.length; i++) {
            String path = fileNode[i].remotePath;
            if (!StringUtil.isNullOrEmpty(path)) {

                if (path.endsWith("/")) {
                    path = path.substring(0, path.lastIndexOf("/"));
                }
                path = path.substring(0, path.lastIndexOf("/") + 1);
                remotePaths.add(path);
            } else {
                remotePaths.add(fileNode[i].id);
            }
        }
        // The destination is listed too, so its contents are refreshed along with the source
        // folders.
        remotePaths.add(mDestPath);
        return CommonUtil.removeDuplicateWithOrder(remotePaths);
    }

    @Override
    protected void callback(McsEvent event, McsError error, String desc, McsParam param) {
        // Recording the error in result and marking the operation failed happens before the
        // listener is told.
        if (event == McsEvent.error) {
            result.mcsError = error;
            result.mcsDesc = desc;
            status = McsStatus.failed;
        }
        if (fileCallback != null) {
            fileCallback.onMcsFileEvent(mInvoker, this, event, param, fileNodes);
        }
        // Cleared after each delivery so nodes are never reported twice.
        fileNodes = new McsFileNode[0];
    }

    @Override
    public void setPresetSuccess() {
        // Continuation point after the folder preset has been saved.
        execContinue();
    }
}
