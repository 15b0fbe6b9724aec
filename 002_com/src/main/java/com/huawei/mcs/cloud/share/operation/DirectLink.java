/*
 * Creates shareable links for a list of remote paths, sending one server request at a time. exec
 * checks the paths and runs a folder preset step, and its completion through setPresetSuccess
 * starts the chain. Each CreateFileLink response comes back to mcsCallback, which fills the node
 * at currentPath, advances the index and sends the next request until every path is done.
 * linkNodes holds one node per input path and is handed to the listener with every event. Options
 * from option() must be set before exec, because they are copied into each request when it is
 * built.
 */
package com.huawei.mcs.cloud.share.operation;

import android.util.Log;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.share.McsShareListener;
import com.huawei.mcs.api.share.McsShareNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.base.CacheDbUtil;
import com.huawei.mcs.cloud.file.operation.SetFolderPreset;
import com.huawei.mcs.cloud.share.data.createfilelink.CreateFileLinkOutput;
import com.huawei.mcs.cloud.share.data.createfilelink.CreateFileLinkReq;
import com.huawei.mcs.cloud.share.request.CreateFileLink;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;

import java.util.Iterator;
import java.util.Map;

/**
 * DirectLink(直接分享)
 *
 */
public class DirectLink extends McsBaseOperation implements
        SetFolderPreset.SetFolderPresetListener {
    private static final String TAG = "DirectLink";

    /**
     * Server resultCode that marks a created link as successful; any other code leaves the node's
     * isSuccess false even on a success event.
     */
    private static final int RESULT_CODE_SUCCESS = 0;

    private int totalSize;

    /**
     * Gate checked by sendCreateFileLink: exec sets it, and pause and cancel clear it so a
     * response that arrives later does not start another request.
     */
    private boolean isSendMore;

    private String[] mPathOrID;

    private McsShareNode[] linkNodes;

    /**
     * Index of the path whose link is being created, which is also the count of finished paths;
     * exec never resets it, so a later run continues from where the chain stopped.
     */
    private int currentPath = 0;

    private McsShareListener mShareCallback;

    /**
     * Request currently in flight, kept so pause and cancel can abort it; callback drops it on
     * every event except progress and paused.
     */
    private CreateFileLink mCreateFileLink;

    /**
     * Template that holds only the user options; its fields are copied into a fresh request for
     * each path.
     */
    private CreateFileLinkReq createFileLinkReq = new CreateFileLinkReq();

    public DirectLink(Object clientID, McsShareListener observer,
                      String[] filePathsOrIDs) {
        init(clientID, observer, filePathsOrIDs);
    }

    /**
     * Sizes linkNodes to the number of paths, each node holding a single empty file node, so the
     * listener always gets one slot per input, even for paths not yet processed.
     */
    public void init(Object clientID, McsShareListener observer,
            String[] filePathsOrIDs) {
        if (preInit()) {
            this.status = McsStatus.waitting;
            this.mShareCallback = observer;
            this.mInvoker = clientID;
            mPathOrID = filePathsOrIDs;
            totalSize = filePathsOrIDs.length;
            linkNodes = new McsShareNode[totalSize];
            for (int i = 0; i < totalSize; i++) {
                linkNodes[i] = new McsShareNode();
                linkNodes[i].file = new McsFileNode[] { new McsFileNode() };
            }
        }
    }

    @Override
    public void option(Map<String, String> option) {
        // A null or empty map leaves the default options untouched.
        if ((null == option) || option.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, String>> iter = option.entrySet().iterator();
        StringBuffer strBuf = new StringBuffer();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            // Integer.valueOf throws NumberFormatException on non-numeric text, which stops
            // parsing before later entries are read.
            if ((entry.getKey()).equals("expiration")) {
                createFileLinkReq.expiration = Integer.valueOf(entry.getValue());
            } else if ((entry.getKey()).equals("maxDownloadTimes")) {
                createFileLinkReq.maxDownloadTimes = Integer.valueOf(entry
                        .getValue());
            } else {
                // Any other key is added as key=value#, so entries a=1 and b=2 build "a=1#b=2#"
                // before the last separator is removed.
                strBuf.append(entry.getKey()).append("=").append(entry.getValue()).append("#");
            }
        }
        // 去掉字符串最后的"#"符号
        if (strBuf.length() > 0) {
            strBuf.deleteCharAt(strBuf.length() - 1);
            createFileLinkReq.expandParams = strBuf.toString();
        }
    }

    @Override
    public int mcsCallback(Object clientID, McsRequest operation,
            McsEvent event, McsParam param) {
        // Keeps the request's result so the callback override can write error details into it.
        result = ((McsBaseRequest) operation).result;

        if (operation instanceof CreateFileLink) {
            switch (event) {
                case success:
                    CreateFileLinkOutput output = ((CreateFileLink) operation).output;
                    linkNodes[currentPath].url = output.createFileLinkRes.fileLink;
                    linkNodes[currentPath].type = McsShareNode.Type.sharedFile;
                    linkNodes[currentPath].isSuccess = (output.resultCode == RESULT_CODE_SUCCESS);

                    McsParam tempparam = new McsParam();
                    // Progress is reported as {items done, total}: with three paths, the first
                    // success sends {1, 3} as progress and the third sends {3, 3} with the final
                    // success event.
                    tempparam.paramInt = new int[] { currentPath + 1, totalSize };

                    Log.d(TAG, "result = " + result);

                    currentPath++;
                    if (currentPath >= totalSize) {
                        // Status is set before the callback so the listener already sees the
                        // finished state.
                        status = McsStatus.succeed;
                        callback(McsEvent.success, null, null, tempparam);
                    } else {
                        callback(McsEvent.progress, null, null, tempparam);
                        // The next request goes out only after progress is reported, and
                        // sendCreateFileLink sends nothing if pause or cancel has cleared
                        // isSendMore in the meantime.
                        sendCreateFileLink();
                    }
                    break;
                case error:
                    // An error marks only the current node; later paths are not tried and keep
                    // their placeholder nodes.
                    linkNodes[currentPath].isSuccess = false;
                    doError();
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    private void sendCreateFileLink() {
        if (currentPath >= totalSize || !isSendMore) {
            return;
        }
        // The file node comes from the local cache database by remote path; a miss fails the whole
        // operation with FsNotFound and ends the chain.
        McsFileNode fileNode = queryFileNode(mPathOrID[currentPath]);
        if (null == fileNode) {
            status = McsStatus.failed;
            linkNodes[currentPath].isSuccess = false;
            callback(McsEvent.error, McsError.FsNotFound,
                    mPathOrID[currentPath]
                            + " path can not be found in memory.", null);
        } else {
            Logger.i(TAG, "fileNode.id==" + fileNode.id);

            linkNodes[currentPath].file[0] = fileNode;
            // A new request object for each path, with this class as its listener so the response
            // returns to mcsCallback.
            mCreateFileLink = new CreateFileLink(mInvoker, this);
            mCreateFileLink.input = new CreateFileLinkReq();
            mCreateFileLink.input.expiration = createFileLinkReq.expiration;
            mCreateFileLink.input.maxDownloadTimes = createFileLinkReq.maxDownloadTimes;
            mCreateFileLink.input.expandParams = createFileLinkReq.expandParams;
            mCreateFileLink.input.contentID = fileNode.id;
            mCreateFileLink.input.account = McsConfig.get("user_account");
            mCreateFileLink.send();
        }
    }

    @Override
    public void exec() {

        if (preExec()) {
            // A null or empty path list is rejected, and linkNodes is replaced with one failed
            // node so the listener still receives a non-empty array.
            if (CommonUtil.isStrArrayNullOrEmpty(mPathOrID)) {
                status = McsStatus.failed;
                linkNodes = new McsShareNode[]{new McsShareNode()};
                linkNodes[0].isSuccess = false;
                callback(McsEvent.error, McsError.IllegalInputParam,
                        "Input paramater 'RemotePathes' is null or empty", null);
                return;
            }
            isSendMore = true;
            // No link is requested here; setPresetSuccess sends the first request once the folder
            // preset step reports success.
            new SetFolderPreset().saveFolderPreset(mPathOrID, this);
        }
    }

    @Override
    public void pause() {
        if (prePause()) {
            if (null != mCreateFileLink) {
                mCreateFileLink.cancel();
            }
            isSendMore = false;
            callback(McsEvent.paused, null, null, null);
        }
    }

    @Override
    public void cancel() {
        if (preCancel()) {
            if (null != mCreateFileLink) {
                mCreateFileLink.cancel();
            }
            isSendMore = false;
            callback(McsEvent.canceled, null, null, null);
        }
    }

    @Override
    protected void callback(McsEvent event, McsError errCode, String errDesc,
            McsParam param) {
        if (event == McsEvent.error) {
            result.mcsError = errCode;
            result.mcsDesc = errDesc;
        }
        // Progress and paused events keep the request reference; any other event ends the current
        // request, so the reference is cleared.
        if (event != McsEvent.progress && event != McsEvent.paused) {
            mCreateFileLink = null;
            Logger.i(TAG, "mCreateFileLink = null");
        }
        if (mShareCallback != null) {
            mShareCallback.onMcsShareEvent(mInvoker, this, event, param,
                    linkNodes);
        }
    }

    private McsFileNode queryFileNode(String remotePath) {
        return CacheDbUtil.getFileNodeByRemotePath(remotePath);
    }

    @Override
    public void setPresetSuccess() {
        // Start of the request chain once exec's preset step succeeds.
        sendCreateFileLink();
    }

}
