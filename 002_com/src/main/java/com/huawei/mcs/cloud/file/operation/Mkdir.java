/*
 * Creates one or more sibling folders under a common parent folder on the cloud drive, sending at
 * most 200 names per batch. exec derives the parent path from the first entry and asks
 * SetFolderPreset to prepare that parent. setPresetSuccess then resolves the parent ID from the
 * local cache, reduces each entry to a bare name and calls send. Each successful batch returns
 * through mcsCallback, is written to the folder cache and refreshed according to the
 * hiCloud_SyncCacheOperation setting. doAfterSuccess then either reports progress and sends the
 * next batch or reports success, with succeedCount and totalCount feeding the progress parameters.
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
import com.huawei.mcs.cloud.file.base.FileNodeUtil;
import com.huawei.mcs.cloud.file.data.CatalogNode;
import com.huawei.mcs.cloud.file.data.creatmulticatalog.CreatMultiCatalogReq;
import com.huawei.mcs.cloud.file.data.creatmulticatalog.NewCtlg;
import com.huawei.mcs.cloud.file.request.CreatMultiCatalog;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.ArrayList;

/**
 * 创建目录的操作(相对路径到目录，如果存在就不会创建，如果不存在就创建即创建目录)
 */
public class Mkdir extends McsBaseOperation implements SetFolderPreset.SetFolderPresetListener {
    private static final String TAG = "Mkdir";

    /**
     * After setup each entry holds only a folder name, and entries are removed from the front as
     * batches succeed.
     */
    private String[] mPath; // 当前要查找的目录的从相对路径开始的全路径(相对于用户文档根目录，用户根目录"/")

    /**
     * Filled only by getCatalogID; exec and setPresetSuccess treat an empty value as a missing
     * parent and report FsNotFound.
     */
    private String parentCatalogID = "";

    private McsFileNode[] fileNodes; // 返回参数节点信息

    /**
     * One request object is reused for every batch: send replaces its input and re-inits it, and
     * pause and cancel cancel it.
     */
    private CreatMultiCatalog creatMultiCatalog;

    /**
     * 最多一次能创建200个文件夹，超过200个则需要分批次创建，此标记记录当前已经成功的条数
     */
    private int succeedCount = 0;
    // 要创建的总的数量，主要用于总的进度的回调
    private int totalCount = 0;
    /**
     * Ends with '/', is derived in exec from the first entry, and is both the prefix stripped from
     * entries and the prefix of the full paths built for the refresh.
     */
    private String parentCatalogPath = "";
    /**
     * Becomes true when a batch's cache refresh starts; pause and cancel clear it, so a refresh
     * finishing afterwards neither sends the next batch nor reports success.
     */
    private boolean mDealNextKey = false;


    // 因为要创建的目录(相对目录)较多，只能分批次的创建
    private String[] mWaitingPath;//批次创建
    private String[] mWaitingFullPath;//批次的创建的文件名-数据库更新使用(全路径)
    private McsFileListener fileCallback;


    /**
     *最大创建的批次数量
     */
    private static final int MAX_CREATE_CATALOG_SIZE = 200;

    public Mkdir(Object invoker, McsFileListener listener, String[] path) {
        init(invoker, listener, path);
    }



    /**
     * State is reset only when preInit allows it. totalCount is the number of entries given, e.g.
     * 450 paths give totalCount 450 and batches of 200, 200 and 50.
     */
    public void init(Object invoker, McsFileListener listener, String[] path) {
        Logger.d(TAG, "init() BEGIN");
        if (preInit()) {
            sendMore = false;
            fileNodes = new McsFileNode[0];

            succeedCount = 0;
            totalCount = 0;
            mDealNextKey = false;

            if (path != null) {
                totalCount = path.length;
            }

            creatMultiCatalog = new CreatMultiCatalog(invoker, this);
            this.fileCallback = listener;
            mPath = path;
            parentCatalogPath = "";
            parentCatalogID = "";
            mInvoker = invoker;
        }
    }

    /**
     * Set by doAfterSuccess before a follow-up batch; sendMore sends only while it is true, and
     * exec clears it.
     */
    private boolean sendMore = false;

    /**
     * The request's result becomes this operation's result before the event is handled, so error
     * callbacks carry the server's code.
     */
    @Override
    public int mcsCallback(Object caller, McsRequest req, McsEvent event, McsParam param) {
        result = ((McsBaseRequest) req).result;
        if (req instanceof CreatMultiCatalog) {
            parseCreatMultiCatalog(event, (McsBaseRequest) req);
        }
        return 0;
    }

    /**
     * On success the batch is recorded before the refresh starts, because the refresh uses the
     * full paths that dealSuccessInfo builds. Error goes to the inherited doError, and other
     * events are ignored.
     */
    private void parseCreatMultiCatalog(McsEvent event, McsBaseRequest req) {
        switch (event) {
            case success:
                dealSuccessInfo();
                getCatalogContentInfo();
                break;
            case error:
                doError();
                break;
            default:
                break;
        }

    }

    /**
     * Converts the returned nodes against parentCatalogID, caches them and keeps the new folders
     * in fileNodes. It then counts the whole batch as done and builds full paths from fileNodes
     * before any callback clears them. Example: 250 entries and a batch of 200 leave the last 50
     * in mPath and succeedCount at 200.
     */
    private void dealSuccessInfo() {
        CatalogNode[] ctlgNodes = null;
        // 取到json里面的返回数据,为防止后台服务器有意外get出现崩溃,先判空
        if (creatMultiCatalog != null && creatMultiCatalog.output != null
                && creatMultiCatalog.output.creatMultiCatalogRes != null) {
            ctlgNodes = creatMultiCatalog.output.creatMultiCatalogRes.ctlgNodeList;
        }
        ArrayList<McsFileNode> fileNodeList = new ArrayList<McsFileNode>();
        FileNodeUtil.parseCatalogNodeList2FileNode(ctlgNodes, fileNodeList, parentCatalogID);
        CacheDbUtil.insertFolderViewFolderCache(fileNodeList);
        createCatalogInfoFilter(fileNodeList);
        succeedCount += mWaitingPath.length;
        getWaitingFullPath();
        if (mWaitingPath.length > 0) {
            // 去掉已经创建的部分(相对路径)，剩余的留待下一批次
            mPath = CommonUtil.copyArray(mPath, mWaitingPath.length, mPath.length - mWaitingPath.length);
            mWaitingPath = new String[0];
        }
    }

    /**
     * Runs after the refresh. With entries left it reports progress, delivering the folders just
     * created, and sends the next batch; with none left it marks the operation succeeded and
     * reports success.
     */
    private void doAfterSuccess() {
        if (mDealNextKey) {
             if (mPath.length > 0) {
                sendMore = true;
                if (fileCallback != null) {
                    dealCallBack(McsEvent.progress);
                }
                sendMore();
            } else {
                status = McsStatus.succeed;
                if (fileCallback != null) {
                    dealCallBack(McsEvent.success);
                }
            }
        } else {
            Logger.d(TAG, "mDealNextKey = " + mDealNextKey + ", so no need to deal next");
        }
    }

    /**
     * Example: parent '/docs/' and name 'a' give '/docs/a/'. An empty fileNodes gives an empty
     * array.
     */
    private void getWaitingFullPath() {
        if (CommonUtil.isObjArrayNullOrEmpty(fileNodes)) {
            mWaitingFullPath = new String[0];
        } else {
            mWaitingFullPath = new String[fileNodes.length];
            //创建当前-要处理的文件的目录名-直接用fileNode-其实name就是文件名了-这里是文件夹
            for (int i = 0; i < fileNodes.length; i++) {
                //数据库存储是全路径-文件夹路径以/结尾
                mWaitingFullPath[i] = parentCatalogPath + fileNodes[i].name + "/";
            }
        }
    }
    /**
     * 从集合中 创建目录过滤出单独的信息(去掉父目录节点)
     */
    private void createCatalogInfoFilter(ArrayList<McsFileNode> fileNodeList) {
        // A node whose ID equals parentCatalogID is the parent itself; it is dropped so that
        // listeners get only the new folders.
        ArrayList<McsFileNode> fileNodeParamList = new ArrayList<McsFileNode>();

        for (McsFileNode fileNode : fileNodeList) {
            if (!parentCatalogID.equals(fileNode.id)) {
                    fileNodeParamList.add(fileNode);
            }
        }
        fileNodes = fileNodeParamList.toArray(
                new McsFileNode[fileNodeParamList.size()]);
    }

    /**
     * 创建目录后根据缓存同步配置刷新新建目录或父目录的信息
     */
    private void getCatalogContentInfo() {
        // Integer.parseInt throws NumberFormatException if the setting is missing, since
        // String.valueOf turns null into "null". Mode 1 fetches the new folders by path, mode 2
        // force-syncs a listing of the parent, and any other value only resets the parent's local
        // update time.
        int SyncCacheOperation = Integer.parseInt(String.valueOf(McsConfig.getObject(
                "hiCloud_SyncCacheOperation")));
        mDealNextKey = true;
        if (SyncCacheOperation == 1) {
            CacheDbUtil.updateLocalUpdateTime(parentCatalogID, 0L);
            McsFileListener listener = new McsFileListener() {

                @Override
                public int onMcsFileEvent(Object caller,
                                          McsOperation operation, com.huawei.mcs.api.base.McsEvent mcsEvent,
                                          McsParam param, McsFileNode[] fileNodes) {
                    // The child's result is copied over, so a failed refresh is reported with the
                    // child's error code.
                    setResultCodeReturnByOper((McsBaseOperation) operation);
                    switch (mcsEvent) {
                        case success:
                            Logger.i(TAG, "GetFileInfo succeed");
                            doAfterSuccess();
                            break;
                        default:
                            Logger.i(TAG, "GetFileInfo failed event" + mcsEvent);
                            // Any non-success event from the refresh is passed to the listener
                            // unchanged, and no further batch is sent.
                            dealCallBack(mcsEvent);
                            break;
                    }
                    return 0;
                }
            };
            //获取当前  创建成功的目录的信息
            new GetFileInfo(mInvoker, listener, mWaitingFullPath, false).exec();
        } else if (SyncCacheOperation == 2) {
            McsFileListener listener = new McsFileListener() {

                @Override
                public int onMcsFileEvent(Object caller,
                                          McsOperation operation, com.huawei.mcs.api.base.McsEvent mcsEvent,
                                          McsParam param, McsFileNode[] fileNodes) {
                    setResultCodeReturnByOper((McsBaseOperation) operation);
                    switch (mcsEvent) {
                        case success:
                            Logger.i(TAG, "listDir succeed");
                            doAfterSuccess();
                            break;
                        default:
                            Logger.i(TAG, "listDir failed event" + mcsEvent);
                            dealCallBack(mcsEvent);
                            break;
                    }
                    return 0;
                }
            };
            // Lists the parent folder with forced sync instead of fetching each new folder by
            // path.
            new ListDir(mInvoker, listener, parentCatalogPath, 1, 2, null,
                    McsFileNode.SyncType.forceSync).exec();
        } else {
            // With no refresh configured, processing goes straight on to the next batch or to
            // success.
            CacheDbUtil.updateLocalUpdateTime(parentCatalogID, 0L);
            doAfterSuccess();
        }
    }

    private McsParam initMcsParam() {
        McsParam tmpParam = new McsParam();
        // Example: after the first of three batches over 450 entries this gives {200, 450, 0, 0}.
        tmpParam.paramInt = new int[] {succeedCount, totalCount, 0, 0};

        return tmpParam;
    }

    /**
     * Clearing mDealNextKey before cancelling stops doAfterSuccess from continuing if a refresh is
     * still running. A later exec, if preExec allows it, skips the parent lookup because
     * parentCatalogPath is already set.
     */
    @Override
    public void pause() {
        if (prePause()) {
            mDealNextKey = false;  //是不会处理下一批的数据
            creatMultiCatalog.cancel();
            callback(McsEvent.paused, null, null, null);
        }
    }

    /**
     * Branches on state: empty input fails, an unset parentCatalogPath starts the parent lookup, a
     * set path with no ID fails as a missing parent, and otherwise the entries are reduced to
     * names and sent.
     */
    @Override
    public void exec() {
        Logger.e(TAG, "exec() begin");
        sendMore = false;
        if (preExec()) {
            if (CommonUtil.isStrArrayNullOrEmpty(mPath)) {
                //  path is null or empty
                callback(McsEvent.error, McsError.IllegalInputParam,
                        "path is null or empty", initMcsParam());
                Logger.e(TAG, "path is null or empty");
            } else if (StringUtil.isNullOrEmpty(parentCatalogPath)) {
                // 找到其父目录的路径
                if (mPath[0].lastIndexOf("/") == -1) {
                    // A first entry without '/' has no parent folder.
                    String mcsDesc = "current file path is error:" + mPath[0];
                    callback(McsEvent.error, McsError.FsNotFound,
                            mcsDesc, initMcsParam());
                    Logger.e(TAG, mcsDesc);
                } else {
                    //首先判断是否时文件夹-文件夹要去掉最后的/
                    if (mPath[0].endsWith("/")) {
                        // Example: '/docs/new/' becomes '/docs/new', so the parent computed next
                        // is '/docs/'.
                        mPath[0] = mPath[0].substring(0, mPath[0]
                                .lastIndexOf("/"));
                    }
                    //找到最后/的位置
                    parentCatalogPath = mPath[0].substring(0, mPath[0]
                            .lastIndexOf("/") + 1);

                    //首先通过父目录地址请求父目录信息，完成后回调setPresetSuccess
                    SetFolderPreset setFolderPreset = new  SetFolderPreset();
                    // Processing continues in setPresetSuccess, which this object receives as the
                    // SetFolderPreset listener.
                    setFolderPreset.saveFolderPreset(new String[]{parentCatalogPath},this);

                }
            } else if (StringUtil.isNullOrEmpty(parentCatalogID)) {
                // 则认为父目录已被删除<p>
                String mcsDesc = "this directory’s parentCatalog is not exist:"
                        + mPath[0];
                callback(McsEvent.error, McsError.FsNotFound,
                        mcsDesc, initMcsParam());
                Logger.e(TAG, mcsDesc);
            } else {
                // A single entry is stripped directly; several entries are checked only while the
                // first still holds '/', that is, while the entries have not yet been stripped by
                // an earlier run.
                if (mPath.length == 1) {
                    mPath[0] = mPath[0].replace(parentCatalogPath, "");
                } else if (mPath[0].indexOf("/") != -1) {
                    // 多个并行<br>
                    if (checkCatalogPaths()) {
                        // The error has already been reported by checkCatalogPaths.
                        return;
                    }
                }
                //开始执行创建-目录-操作
                send();
            }
        }
    }
    /**
     * 检查要创建的目录<br>
     * 确保都正确的包含了父目录，且要创建的目录都为相对路径，且其下不再有子目录<br>
     *
     * @return 存在非法路径(已回调错误)时返回true
     */
    private boolean checkCatalogPaths() {
        // replace removes every occurrence of the parent path, not only the prefix. Example with
        // parent '/docs/': '/docs/a' becomes 'a' and passes, while '/docs/a/b' becomes 'a/b' and
        // fails. Entries before a failing one stay stripped.
        for (int i = 0; i < mPath.length; i++) {
            if (!mPath[i].contains(parentCatalogPath)) {
                String mcsDesc = "this path is illegal:"
                        + mPath[i];
                callback(McsEvent.error, McsError.IllegalInputParam, mcsDesc,
                        initMcsParam());
                Logger.e(TAG, mcsDesc);
                return true;
            }
            //找到子目录的文件名
            mPath[i] = mPath[i].replace(parentCatalogPath, "");
            //仍包含/说明有子目录
            if (mPath[i].indexOf("/") != -1) {
                String mcsDesc = "this path is illegal:"
                        + mPath[i];
                callback(McsEvent.error, McsError.IllegalInputParam, mcsDesc,
                        initMcsParam());
                Logger.e(TAG, mcsDesc);
                return true;
            }
        }
        return false;
    }
    /**
     * retrieve catalog id using its absolute path<br>
     * the input param path should START WITH or actually BE a catalog path<br>
     *
     * @param blongTo
     */
    private void getCatalogID(String blongTo) {
        // The lookup uses parentCatalogPath. A cache hit on a folder sets the ID, and a hit on a
        // file leaves it empty. On a miss, the field itself moves up one level and the lookup
        // repeats. Example: '/a/b/' misses and becomes '/a/', then '/', then '', where the
        // recursion stops with the ID still empty.
        McsFileNode folderNode = CacheDbUtil.getFileNodeByRemotePath(parentCatalogPath);
        if (folderNode != null && !StringUtil.isNullOrEmpty(folderNode.id)) {
            if (!folderNode.isFile) {
                parentCatalogID = folderNode.id;
            }
        } else {
            //当前本地数据库没有对应的数据，可能是新创建的节点，信息还没有更新
            //获取多层目录
            if (parentCatalogPath.lastIndexOf("/") != -1) {
                //编辑目录找到父目录-递归查询-一级级往上查找
                //先去掉路径末尾的/
                parentCatalogPath = parentCatalogPath.substring(0, parentCatalogPath.lastIndexOf("/"));
                //找到最后一个/-就是上层目录确保最后+1-上层目录路径以/结尾
                if (parentCatalogPath.lastIndexOf("/") != -1) {
                    //获取父类目录名-这里已经最后处理了加/
                    parentCatalogPath = parentCatalogPath.substring(0, parentCatalogPath.lastIndexOf("/") + 1);
                    getCatalogID(parentCatalogPath);
                }
            }
        }
    }

    private void sendMore() {
        // succeedCount is nonzero only after a batch has succeeded, so only follow-up batches are
        // sent from here.
        if (sendMore && succeedCount != 0) {
            // 继续发送下一个
            send();
        }
    }

    /**
     * Nothing is sent unless status is running. The batch is the first 200 entries of mPath at
     * most, and those entries stay in mPath until dealSuccessInfo removes them.
     */
    private void send() {
        if (status != McsStatus.running) {
            // 意味着当前不是发送状态，不需要发送，直接返回
            Logger.w(TAG, "send(), current status is not sending, no need to send");
            return;
        }
        // 待创建的名字都变成相对路径了，因此不需要额外处理
        CreatMultiCatalogReq param = new CreatMultiCatalogReq();
        param.account = McsConfig.get("user_account");
        //每次最多处理200个目录-超出的分批处理
        //取mPath的一部分数据-mPath代表剩余的文件还有多少
        if (mPath.length > MAX_CREATE_CATALOG_SIZE) {
            mWaitingPath = CommonUtil.copyArray(mPath, 0, MAX_CREATE_CATALOG_SIZE);
        } else {
            mWaitingPath = CommonUtil.copyArray(mPath, 0, mPath.length);
        }
        //copy完目录-后面执行相关创建的操作
        NewCtlg[] newCtlgLst = convertNewCtlgList(parentCatalogID, mWaitingPath);
        param.newCtlgLst = newCtlgLst;
        creatMultiCatalog.input = param;
        creatMultiCatalog.init(mInvoker, this);
        creatMultiCatalog.send();
    }

    /**
     * All names of the batch go under the one parent, in a single NewCtlg entry.
     */
    private NewCtlg[] convertNewCtlgList(String prtCtlgID, String[] childCtlgNmLst) {
        NewCtlg[] nl = new NewCtlg[1];
        NewCtlg n = new NewCtlg();
        n.prtCtlgID = prtCtlgID;
        n.childCtlgNmLst = childCtlgNmLst;
        nl[0] = n;
        return nl;
    }

    /**
     * Clears mDealNextKey just as pause does, so a running refresh does not continue.
     */
    @Override
    public void cancel() {
        if (preCancel()) {
            mDealNextKey = false;
            creatMultiCatalog.cancel();
            callback(McsEvent.canceled, null, null, null);
        }
    }

    /**
     * 把子Operation中获取的错误码转换成返回给上层的错误码
     */
    private void setResultCodeReturnByOper(McsBaseOperation operation) {
        result = operation.result;
    }
    /**
     * 回调创建目录的结果
     * @param event
     */
    private void dealCallBack(McsEvent event) {
        // Reports the current result's code and text with the progress counts. For non-error
        // events, callback leaves result unchanged.
        McsParam pm = initMcsParam();
        callback(event, result.mcsError, result.mcsDesc, pm);
    }


    /**
     * For error events the code and text are written into result and status becomes failed before
     * the listener is notified. fileNodes is cleared after every notification, so each created
     * folder is delivered once, with its batch's progress or success event.
     */
    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
        // 为了让上层能更好的确定错误码，此处赋值了
        if (event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
            status = McsStatus.failed;
        }
        if(fileCallback!=null){
            fileCallback.onMcsFileEvent(mInvoker, this, event, param, fileNodes);
        }
        //回调回去更新界面-直接清空来数据
        fileNodes = new McsFileNode[0];
    }

    /**
     * 父目录预置成功
     */
    @Override
    public void setPresetSuccess() {
        //获取到父目录ID
        getCatalogID(parentCatalogPath);

        // Entries are stripped below against parentCatalogPath as getCatalogID left it.
        if (StringUtil.isNullOrEmpty(parentCatalogID)) {
            // 则认为父目录已被删除<p>
            String mcsDesc = "this directory’s parentCatalog is not exist:"
                    + mPath[0];
            callback(McsEvent.error, McsError.FsNotFound,
                    mcsDesc, initMcsParam());
            Logger.e(TAG, mcsDesc);
        } else {
            if (mPath.length == 1) {
                mPath[0] = mPath[0].replace(parentCatalogPath, "");
            } else {
                // 多个并行<br>
                if (checkCatalogPaths()) {
                    return;
                }
            }
            //开始执行创建-目录-操作
            send();
        }
    }
}
