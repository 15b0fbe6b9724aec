/*
 * Runs one paged content query against the cloud file service and reports the resulting file nodes
 * to an McsFileListener. exec checks the index range and then hands the folder path to
 * SetFolderPreset, whose setPresetSuccess callback resumes the work in execContinue, which sends
 * one of three requests chosen by the file type. Each request calls back into mcsCallback, which
 * routes to the matching handler; the handler caches the returned content list, converts it into
 * fileNodes, records the succeeded and total counts and raises the event. Events go out through
 * the overridden callback, which passes the current fileNodes with them.
 */
package com.huawei.mcs.cloud.file.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.base.FileNodeUtil;
import com.huawei.mcs.cloud.file.data.getallcontentinfosbysuffix.GetAllContentInfosBySuffixInput;
import com.huawei.mcs.cloud.file.data.getcontentinfobytype.GetContentInfoByTypeInput;
import com.huawei.mcs.cloud.file.data.getdisk.ContentList;
import com.huawei.mcs.cloud.file.data.searchctlgcntnt.Key;
import com.huawei.mcs.cloud.file.data.searchctlgcntnt.SearchCtlgCntntReq;
import com.huawei.mcs.cloud.file.request.GetAllContentInfosBySuffix;
import com.huawei.mcs.cloud.file.request.GetContentInfosByType;
import com.huawei.mcs.cloud.file.request.SearchCtlgCntnt;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Search extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {

    private static final String TAG = "Search";

    /**
     * Used for the photo, audio, video and document types; all three request objects are created
     * in init with this operation as their callback target.
     */
    private GetContentInfosByType getContentInfosByType;

    private SearchCtlgCntnt searchCtlgCntnt;

    /**
     * Used for searchByExt, where mQuery holds the suffix to match.
     */
    private GetAllContentInfosBySuffix getAllContentInfosBySuffix;

    private McsFileListener fileCallback;

    /**
     * Starts as an empty array in init and is replaced only when a success response carries a
     * content list, so a success without a list reports an empty array.
     */
    private McsFileNode[] fileNodes;

    /*
     * remote folder path
     */
    private String mPath;

    /**
     * Keyword for searchByName and content suffix for searchByExt; the photo, audio, video and
     * document requests do not read it.
     */
    private String mQuery;

    /*
     * pagination parameters
     */
    private int mStartIndex;

    /**
     * Checked against mStartIndex only when mStartIndex is positive; with a start of -1 it is sent
     * unchecked.
     */
    private int mEndIndex;

    /**
     * Second value in the reported paramInt array; comes from the server's nodeCount, except for
     * name searches where it equals succeedCount.
     */
    private int totalCount = 0;

    /**
     * First value in the reported paramInt array: the number of nodes parsed from the last
     * successful response.
     */
    private int succeedCount = 0;

    /*
     * query file type
     */
    private McsFileNode.Type fileType;

    /*
     * query sort type
     */
    private McsFileNode.Order fileOrder;

    /**
     * Delegates all setup to init so the same instance can be reused with new arguments.
     */
    public Search(Object mInvoker, McsFileListener l, String mPath, String mQuery, int mStartIndex, int mEndIndex,
            McsFileNode.Type fileType, McsFileNode.Order fileOrder) {
        init(mInvoker, l, mPath, mQuery, mStartIndex, mEndIndex, fileType, fileOrder);
    }

    public void init(Object mInvoker, McsFileListener l, String mPath, String mQuery, int mStartIndex, int mEndIndex,
            McsFileNode.Type fileType, McsFileNode.Order fileOrder) {
        // When the base class refuses initialisation, nothing is reset and the previous query
        // settings stay in place.
        if (!preInit()) {
            return;
        }
        // Counts and results are cleared so a reused instance does not report the nodes of an
        // earlier query.
        fileNodes = new McsFileNode[0];
        succeedCount = 0;
        totalCount = 0;
        getContentInfosByType = new GetContentInfosByType(mInvoker, this);
        searchCtlgCntnt = new SearchCtlgCntnt(mInvoker, this);
        getAllContentInfosBySuffix = new GetAllContentInfosBySuffix(mInvoker, this);
        this.fileCallback = l;
        this.mPath = mPath;
        this.mQuery = mQuery;
        this.mStartIndex = mStartIndex;
        this.mEndIndex = mEndIndex;
        this.fileType = fileType;
        this.fileOrder = fileOrder;
        // The operation sits in the waiting state until exec is called.
        this.status = McsStatus.waitting;
        this.mInvoker = mInvoker;
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // The shared result is taken from whichever request answered, before routing, so the
        // handlers and the error path in callback read the matching error code and description.
        result = ((McsBaseRequest) request).result;
        if (request instanceof GetContentInfosByType) {
            handlerGetContentInfosByType(invoker, (McsBaseRequest) request, event, param);
        }
        if (request instanceof SearchCtlgCntnt) {
            handlerSearchCtlgCntnt(invoker, (McsBaseRequest) request, event, param);
        }
        if (request instanceof GetAllContentInfosBySuffix) {
            handlerGetAllContentInfosBySuffix(invoker, (McsBaseRequest) request, event, param);
        }
        return 0;
    }

    /**
     * Handles the suffix search reply; nodes are parsed without the extra info flag, and the total
     * comes from the server's nodeCount.
     */
    private void handlerGetAllContentInfosBySuffix(Object invoker, McsBaseRequest request, McsEvent event,
            McsParam param) {
        switch (event) {
            case success: {
                List<McsFileNode> nodes = new ArrayList<McsFileNode>();
                if (getAllContentInfosBySuffix != null && getAllContentInfosBySuffix.output != null
                        && getAllContentInfosBySuffix.output.getDiskResult != null) {
                    ContentList contentList = getAllContentInfosBySuffix.output.getDiskResult.contentList;
                    if (contentList != null && contentList.list != null) {
                        // The listing is written to the local folder-view cache before conversion,
                        // so later path lookups through CacheDbUtil can find these entries.
                        CacheDbUtil.insertOrUpdateFolderViewFileCacheTable(contentList.list, null, null, true);
                        nodes.addAll(FileNodeUtil.parseContentInfoList2FileNode(contentList.list, false));
                        fileNodes = nodes.toArray(new McsFileNode[nodes.size()]);
                        succeedCount = fileNodes.length;
                        totalCount = getAllContentInfosBySuffix.output.getDiskResult.nodeCount;
                        status = McsStatus.succeed;
                        callback(event, result.mcsError, result.mcsDesc, initParamInt());
                        break;
                    }
                }
                // A success reply without a content list still counts as success, reported with
                // the counts and nodes left from init.
                status = McsStatus.succeed;
                callback(event, result.mcsError, result.mcsDesc, initParamInt());
                break;
            }
            case error: {
                doError();
                break;
            }
        }

    }

    /**
     * Handles the name search reply, which uses a different ContentList class read through
     * getList.
     */
    private void handlerSearchCtlgCntnt(Object invoker, McsBaseRequest request, McsEvent event, McsParam param) {

        switch (event) {
            case success: {
                List<McsFileNode> nodes = new ArrayList<McsFileNode>();
                if (searchCtlgCntnt != null && searchCtlgCntnt.output != null && searchCtlgCntnt.output.result != null) {
                    com.huawei.mcs.cloud.file.data.ContentList contentList = searchCtlgCntnt.output.result.contentList;
                    if (contentList != null && contentList.getList() != null) {
                        CacheDbUtil.insertOrUpdateFolderViewFileCacheTable(contentList.getList(), null, null, true);
                        nodes.addAll(FileNodeUtil.parseContentInfoList2FileNode(contentList.getList(), false));
                        fileNodes = nodes.toArray(new McsFileNode[nodes.size()]);
                        succeedCount = fileNodes.length;
                        // The reply offers no separate node count here, so the total is set to the
                        // number of nodes returned; a page of 20 hits reports 20 of 20.
                        totalCount = succeedCount;
                        status = McsStatus.succeed;
                        callback(event, result.mcsError, result.mcsDesc, initParamInt());
                        break;
                    }
                }
                status = McsStatus.succeed;
                callback(event, result.mcsError, result.mcsDesc, initParamInt());
                break;
            }
            case error: {
                doError();
                break;
            }
        }

    }

    /**
     * Handles the type-based listing reply; unlike the other two handlers it honours the extra
     * info flag read from config.
     */
    private void handlerGetContentInfosByType(Object invoker, McsBaseRequest request, McsEvent event, McsParam param) {
        switch (event) {
            case success: {
                List<McsFileNode> nodes = new ArrayList<McsFileNode>();
                if (getContentInfosByType != null && getContentInfosByType.output != null
                        && getContentInfosByType.output.getDiskResult != null) {
                    ContentList contentList = getContentInfosByType.output.getDiskResult.contentList;
                    // Set before the list check, so a reply with a node count but no list still
                    // reports that total with zero succeeded.
                    totalCount = getContentInfosByType.output.getDiskResult.nodeCount;
                    if (contentList != null && contentList.list != null) {
                        CacheDbUtil.insertOrUpdateFolderViewFileCacheTable(contentList.list, null, null, true);
                        /*
                         * add ext info when enabled in config
                         */
                        boolean isAddExt = false;
                        // Only the exact value 1 turns the extra info on; 0, any other number or
                        // an unparsable config entry leaves it off.
                        if (fileExtInfoTag == 1) {
                            isAddExt = true;
                        }
                        nodes.addAll(FileNodeUtil.parseContentInfoList2FileNode(contentList.list, isAddExt));
                        fileNodes = nodes.toArray(new McsFileNode[nodes.size()]);
                        succeedCount = fileNodes.length;
                        status = McsStatus.succeed;
                        callback(event, result.mcsError, result.mcsDesc, initParamInt());
                        break;
                    }
                }
                status = McsStatus.succeed;
                callback(event, result.mcsError, result.mcsDesc, initParamInt());
                break;
            }
            case error: {
                doError();
                break;
            }
        }

    }

    /**
     * Packs the counts in the order the listener reads them: succeeded first, total second, two
     * unused zeros.
     */
    private McsParam initParamInt() {
        McsParam param = new McsParam();
        param.paramInt = new int[] {
                succeedCount, totalCount, 0, 0
        };
        return param;
    }

    /**
     * All three requests are cancelled regardless of which one was sent, since the operation does
     * not track which one is active.
     */
    @Override
    public void pause() {
        if (!prePause()) {
            return;
        }
        getContentInfosByType.cancel();
        searchCtlgCntnt.cancel();
        getAllContentInfosBySuffix.cancel();
        callback(McsEvent.paused, null, null, null);
    }

    @Override
    public void exec() {
        // Valid ranges are a positive start with an end at or above it, or a start of exactly -1
        // with any end; for example 1 to 20 passes, 5 to 3 and 0 to 10 fail.
        if (!preExec()) {
            return;
        }
        /*
         * check params
         */
        if ((mStartIndex > 0) && (mEndIndex < 0 || mEndIndex < mStartIndex)) {
            // Reached for a positive start when the end is negative or below the start, such as
            // start 5 and end 3.
            callback(McsEvent.error, McsError.IllegalInputParam, "param: startIndex or endIndex is error",
                    initParamInt());
            Logger.e(TAG, "param: startIndex or endIndex is error");
            return;
        }
        if (mStartIndex == 0) {
            callback(McsEvent.error, McsError.IllegalInputParam, "param: startIndex is error", initParamInt());
            Logger.e(TAG, "param: startIndex is error");
            return;
        }
        // Negative starts other than -1, such as -2, are rejected; -1 passes and is forwarded as
        // the start number.
        if (mStartIndex < 0) {
            if (mStartIndex != -1) {
                callback(McsEvent.error, McsError.IllegalInputParam, "param: startIndex is error", initParamInt());
                Logger.e(TAG, "param: startIndex is error");
                return;
            }
        }
        // A null path becomes the empty string because SetFolderPreset dereferences each path; the
        // preset step then calls setPresetSuccess, which continues in execContinue.
        if (mPath == null) {
            mPath = "";
        }

        // check preset dir before continue
        new SetFolderPreset().saveFolderPreset(new String[] {
            mPath
        }, this);

    }

    /**
     * Runs only after the preset step finishes; each branch sends at most one request whose reply
     * arrives later through mcsCallback.
     */
    private void execContinue() {
        /*
         * execute by type
         */
        switch (fileType) {
            case photo:
            case audio:
            case video:
            case document:
                requestByGetContentInfosByType();
                break;
            case searchByName:
                requestBySearchCtlgCntnt();
                break;
            case searchByExt:
                requestByGetAllContentInfosBySuffix();
                break;
            // Any type without a request mapping fails here with a state error rather than sending
            // nothing silently.
            default:
                callback(McsEvent.error, McsError.stateError, "not surpport by current FileNode.Type", initParamInt());
                Logger.e(TAG, "not surpport by current FileNode.Type");
                return;
        }
    }

    /**
     * Like pause, cancels every request object and then reports the canceled event with no
     * parameters.
     */
    @Override
    public void cancel() {
        if (!preCancel()) {
            return;
        }
        getContentInfosByType.cancel();
        searchCtlgCntnt.cancel();
        getAllContentInfosBySuffix.cancel();
        callback(McsEvent.canceled, null, null, null);
    }

    /**
     * Passed as isSumnum to both the type and the suffix requests.
     */
    private static final int ISSUMNUM = 1;

    private static final int OBJ_TYPE = 0;

    private static final int DEPTH = -1;

    /**
     * Kept across calls; a config value that fails to parse leaves the value from the previous
     * run.
     */
    private int fileExtInfoTag = 0;

    /**
     * Reads the extra info flag from config first, because the reply handler uses it when
     * converting nodes.
     */
    private void requestByGetContentInfosByType() {

        /*
         * read ext info flag from config
         */
        if (McsConfig.get("hiCloud_File_ExtInfo") != null) {
            try {
                fileExtInfoTag = Integer.parseInt(McsConfig.get("hiCloud_File_ExtInfo"));
            } catch (NumberFormatException e) {
                Logger.w(TAG, "McsConfig: HICLOUD_FILE_EXTINFO is error format");
            }
        }

        GetContentInfoByTypeInput input = new GetContentInfoByTypeInput();
        input.msisdn = McsConfig.get("user_account");
        input.isSumnum = ISSUMNUM;
        // Type, sort field and sort direction are all derived from the caller's enums by
        // FileNodeUtil before sending.
        input.contentType = FileNodeUtil.covertFileType(fileType);
        input.contentSortType = FileNodeUtil.covertSortType(fileOrder);
        input.sortDirection = FileNodeUtil.covertSortDirection(fileOrder);
        input.startNumber = mStartIndex;
        input.endNumber = mEndIndex;
        getContentInfosByType.input = input;
        getContentInfosByType.send();
    }

    /**
     * Needs a non-empty keyword; the parent catalog is either built from config for an empty path
     * or resolved from the local cache for a named one.
     */
    private void requestBySearchCtlgCntnt() {
        if (StringUtil.isNullOrEmpty(mQuery)) {
            callback(McsEvent.error, McsError.IllegalInputParam, "param query KeyWord is null or empty", initParamInt());
            Logger.e(TAG, "param query KeyWord is null or empty");
            return;
        }

        SearchCtlgCntntReq req = new SearchCtlgCntntReq();
        req.account = McsConfig.get("user_account");
        if (StringUtil.isNullOrEmpty(mPath)) {
            // With no path the parent ID is formed by appending a fixed suffix to the configured
            // user_nduid value.
            req.parentCtlgID = McsConfig.get("user_nduid") + "00019700101000000001";
        } else {
            // The path is resolved only from the local cache, so a folder never listed before is
            // reported as not found without asking the server.
            McsFileNode fileNode = CacheDbUtil.getFileNodeByRemotePath(mPath);
            if (fileNode != null && !StringUtil.isNullOrEmpty(fileNode.id)) {
                req.parentCtlgID = fileNode.id;
            } else {
                callback(McsEvent.error, McsError.FsNotFound, "can not find this file or directory", initParamInt());
                Logger.e(TAG, "can not find this file or directory");
                return;
            }
        }
        Key key = new Key();
        key.keyWord = mQuery;
        req.keyList = new Key[] {
            key
        };
        req.objType = OBJ_TYPE;
        req.depth = DEPTH;
        req.order = FileNodeUtil.covertSortDirection(fileOrder);
        // The search request expects the sort field as a string, so the numeric sort type is
        // converted.
        req.orderField = String.valueOf(FileNodeUtil.covertSortType(fileOrder));
        req.startNum = mStartIndex;
        req.endNum = mEndIndex;

        searchCtlgCntnt.input = req;
        searchCtlgCntnt.send();
    }

    /**
     * Like the name search, needs a non-empty query, here used as the suffix; an empty path leaves
     * catalogID unset instead of building one.
     */
    private void requestByGetAllContentInfosBySuffix() {
        if (StringUtil.isNullOrEmpty(mQuery)) {
            callback(McsEvent.error, McsError.IllegalInputParam, "param contentSuffix is null or empty",
                    initParamInt());
            Logger.e(TAG, "param contentSuffix is null or empty");
            return;
        } else {
            GetAllContentInfosBySuffixInput input = new GetAllContentInfosBySuffixInput();
            input.msisdn = McsConfig.get("user_account");
            // A named path must be found in the local cache with a non-empty ID, otherwise the
            // request fails with FsNotFound and the path in the message.
            if (!StringUtil.isNullOrEmpty(mPath)) {
                McsFileNode fileNode = CacheDbUtil.getFileNodeByRemotePath(mPath);
                if (fileNode != null && !StringUtil.isNullOrEmpty(fileNode.id)) {
                    input.catalogID = fileNode.id;
                } else {
                    String message = "can not find this file or directory" + ":" + mPath;
                    callback(McsEvent.error, McsError.FsNotFound, message,
                            initParamInt());
                    Logger.e(TAG, message);
                    return;
                }
            }
            input.isSumnum = ISSUMNUM;
            input.contentType = FileNodeUtil.covertFileType(fileType);
            // Uses the suffix-specific sort mapping rather than the one used by the type-based
            // listing.
            input.contentSortType = FileNodeUtil.covertSortTypeBySuffix(fileOrder);
            input.sortDirection = FileNodeUtil.covertSortDirection(fileOrder);
            input.contentSuffix = mQuery;
            input.startNumber = mStartIndex;
            input.endNumber = mEndIndex;

            getAllContentInfosBySuffix.input = input;
            getAllContentInfosBySuffix.send();
        }
    }

    /**
     * Error events also copy the code and description into the shared result and mark the
     * operation failed before the listener is told.
     */
    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
        if (event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
            status = McsStatus.failed;
        }
        // Without a listener the event is dropped, but status and result are still updated.
        if (fileCallback != null) {
            fileCallback.onMcsFileEvent(mInvoker, this, event, param, fileNodes);
        }
    }

    /**
     * Invoked by SetFolderPreset once every path has been handled, whether or not a preset lookup
     * succeeded.
     */
    @Override
    public void setPresetSuccess() {
        execContinue();
    }
}
