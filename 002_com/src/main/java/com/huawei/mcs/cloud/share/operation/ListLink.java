/*
 * Fetches the user's outgoing share links from the server page by page and reports them to a
 * listener. exec checks the requested index range, and sendRequest splits it into requests of at
 * most MAX_RETURN items, moving beginIndex forward until it reaches BEGIN (-1), which marks the
 * last page. Each GetOutLinkLst response comes back through mcsCallback to
 * parseResponseToShareNode, which turns the links into linkNode and either reports progress and
 * asks for the next page or reports success. pauseIndex records where the next unfinished page
 * starts, so a paused run resumes when exec is called again.
 */
package com.huawei.mcs.cloud.share.operation;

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
import com.huawei.mcs.cloud.share.data.OutLink;
import com.huawei.mcs.cloud.share.data.getoutlinklist.GetOutLinkListInput;
import com.huawei.mcs.cloud.share.data.getoutlinklist.GetOutLinkListOutput;
import com.huawei.mcs.cloud.share.request.GetOutLinkLst;
import com.huawei.tep.utils.Logger;

public class ListLink extends McsBaseOperation {

    private final static String TAG = "ListLink";

    /**
     * objType values from the server, mapped to share node types in parseResponseToShareNode; any
     * other value leaves the type unset.
     */
    private static final int SHARE_TYPE_FILE = 1;

    private static final int SHARE_TYPE_FOLDER = 2;

    private static final int SHARE_TYPE_GROUP = 3;

    private McsShareListener shareCallback;

    private McsShareNode[] linkNode;

    private GetOutLinkLst getOutLinkLst;

    private boolean isSendMore;

    private int resultCount;

    /**
     * As input, this beginIndex value means "first page only"; after sendRequest it means no more
     * pages are left to request.
     */
    private static final int BEGIN = -1;

    /**
     * Largest page size per request; it is also the endIndex and totalNum used when beginIndex is
     * BEGIN.
     */
    private static final int MAX_RETURN = 200;

    /**
     * Total sent to the listener as the second progress number; it shrinks to the server's count
     * when that is smaller.
     */
    private int totalNum = MAX_RETURN;

    private int beginIndex;

    private int endIndex;

    /**
     * Start index of the page to request when a paused run resumes; it becomes -1 once the
     * response to the last page has been handled.
     */
    private int pauseIndex = 0;

    private McsShareNode.Order mOrder;

    /**
     * 构造函数（查询分享列表）
     *
     * @param mInvoker
     *            客户端ID
     * @param observer
     *            异步回调接口
     * @param beginIndex
     *            起始索引号(仅beginIndex=-1时可以不传endIndex， 取逻辑中的DefaultEndIndex=200)
     * @param endIndex
     *            结束索引号
     * @param order
     *            排序规则
     */
    public ListLink(Object mInvoker, McsShareListener observer,
                    int beginIndex, int endIndex, McsShareNode.Order order) {
        init(mInvoker, observer, beginIndex, endIndex, order);
    }

    /**
     * 初始化获取分享列表请求
     *
     * @param mInvoker
     *            客户端ID
     * @param observer
     *            异步回调接口
     * @param beginIndex
     *            起始索引号(仅beginIndex=-1时可以不传endIndex， 取逻辑中的DefaultEndIndex=200)
     * @param endIndex
     *            结束索引号
     * @param order
     *            排序规则
     */
    public void init(Object mInvoker, McsShareListener observer, int beginIndex,
            int endIndex, McsShareNode.Order order) {
        if (preInit()) {
            // Created once and reused for every page; sendRequest re-inits it before each send.
            getOutLinkLst = new GetOutLinkLst(mInvoker, this);
            this.mInvoker = mInvoker;
            this.shareCallback = observer;
            this.beginIndex = beginIndex;
            this.endIndex = endIndex;
            this.mOrder = order;
            linkNode = new McsShareNode[0];
            isSendMore = false;
        }
    }

    @Override
    public int mcsCallback(Object clientID, McsRequest operation,
                           McsEvent event, McsParam param) {

        // Keeps the request's result so callback can write error details into it.
        result = ((McsBaseRequest) operation).result;

        if (operation instanceof GetOutLinkLst) {
            parseGetOutLinkLst(clientID, (McsBaseRequest) operation, event, param);
        }
        return 0;
    }

    @Override
    public void pause() {
        // 取消本次操作未完成的请求
        if (prePause()) {
            if (null != getOutLinkLst) {
                // The reference is kept, because paused events do not clear it in callback, so
                // exec can reuse it on resume.
                getOutLinkLst.status = McsStatus.paused;
                getOutLinkLst.cancel();
            }
            isSendMore = false;
            callback(McsEvent.paused, null, null, null);
        }
    }

    @Override
    public void exec() {
        // A paused run resumes here without going through preExec. If the last page was already
        // handled (pauseIndex -1), success is delivered again with that page's nodes; otherwise
        // requesting restarts at pauseIndex.
        if (status == McsStatus.paused) {
            Logger.e(TAG, "current state is paused");
            if (pauseIndex == -1) {
                McsParam tempparam = getMcsParam();
                shareCallback.onMcsShareEvent(mInvoker, this, McsEvent.success,
                        tempparam, linkNode);
            } else {
                beginIndex = pauseIndex;
                status = McsStatus.running;
                Logger.i(TAG, "恢复");
                isSendMore = false;
                sendRequest();
            }

        } else {
            if (preExec()) {
                // beginIndex must be BEGIN or positive; 0 and values below -1 are rejected.
                if (beginIndex < BEGIN || beginIndex == 0) {
                    status = McsStatus.failed;
                    callback(McsEvent.error, McsError.IllegalInputParam,
                            "beginIndex should be == -1" + " or > 0", null);
                    Logger.e(TAG, "beginIndex should be == -1" + " or > 0");
                    return;
                }

                if (beginIndex > 0 && endIndex < beginIndex) {
                    status = McsStatus.failed;
                    callback(McsEvent.error, McsError.IllegalInputParam,
                            "if beginIndex is > 0," + "endIndex should be >="
                                    + "beginIndex", null);
                    Logger.e(TAG, "if beginIndex is > 0," + "endIndex should be >="
                            + "beginIndex");
                    return;
                }
                if (beginIndex != -1) {
                    // Example: beginIndex 1 and endIndex 450 give totalNum 450, while beginIndex
                    // -1 sets endIndex to 200 and keeps totalNum at 200.
                    totalNum = endIndex - beginIndex + 1;
                } else {
                    endIndex = MAX_RETURN;
                }
                // The first page starts at 1 when beginIndex is BEGIN, so a pause before any
                // response resumes from there.
                pauseIndex = beginIndex == BEGIN ? 1 : beginIndex;
                sendRequest();
            }
        }

    }

    @Override
    public void cancel() {
        // 取消本次操作未完成的请求
        if (preCancel()) {
            if (null != getOutLinkLst) {
                getOutLinkLst.cancel();
            }
            isSendMore = false;
            callback(McsEvent.canceled, null, null, null);
        }
    }

    private void parseGetOutLinkLst(Object clientID, McsBaseRequest operation,
                                    McsEvent event, McsParam param) {

        switch (event) {
            case success:
                // Integer.parseInt throws on non-numeric text. When the server count is at or
                // below the requested total, totalNum takes it: range 1..450 with count 120
                // reports a total of 120.
                resultCount = Integer.parseInt(((GetOutLinkLst) operation).output.getOutLinkLstRes.count);
                if (resultCount <= totalNum) {
                    totalNum = resultCount;
                }
                parseResponseToShareNode(clientID, event, param,
                        ((GetOutLinkLst) operation).output);
                break;
            case error:
                getMcsParam();
                doError();
                break;
            default:
                break;
        }
    }

    private GetOutLinkListInput setRequest(int bNum, int eNum, McsShareNode.Order order) {
        GetOutLinkListInput input = new GetOutLinkListInput();
        int srt = 0;
        int srtDr = 0;
        input.account = McsConfig.get("user_account");
        input.bNum = bNum;
        input.eNum = eNum;
        input.bTime = "";
        input.eTime = "";
        input.linkType = 0;
        // srt picks the sort key (1 creation time, 2 download count, 0 update time, also used for
        // null or other orders) and srtDr the direction, 1 for reverse.
        if (order == McsShareNode.Order.createTime) {
            srt = 1;
            srtDr = 0;
        } else if (order == McsShareNode.Order.createTime_Reverse) {
            srt = 1;
            srtDr = 1;
        } else if (order == McsShareNode.Order.Downloads) {
            srt = 2;
            srtDr = 0;
        } else if (order == McsShareNode.Order.Downloads_Reverse) {
            srt = 2;
            srtDr = 1;
        } else if (order == McsShareNode.Order.UpdateTime) {
            srt = 0;
            srtDr = 0;
        } else if (order == McsShareNode.Order.UpdateTime_Reverse) {
            srt = 0;
            srtDr = 1;
        } else {
            srt = 0;
            srtDr = 0;
        }
        input.srt = srt;
        input.srtDr = srtDr;
        return input;
    }

    private void parseResponseToShareNode(Object clientID, McsEvent event,
                                          McsParam param, GetOutLinkListOutput responseData) {
        // Each page replaces linkNode, so every event carries only the links of the latest page,
        // not all pages so far.
        int size = responseData.getOutLinkLstRes.outLinks.length;
        if (size != 0) {
            // sendRequest has already moved beginIndex to the next page, or to BEGIN after the
            // last one, so that value becomes the resume point.
            pauseIndex = beginIndex;
            linkNode = new McsShareNode[size];
            McsFileNode[] navigateFileNodes = new McsFileNode[size];
            int index = 0;

            for (OutLink outLink : responseData.getOutLinkLstRes.outLinks) {
                McsShareNode shareNode = new McsShareNode();

                McsFileNode childFileNode = new McsFileNode();

                childFileNode.name = outLink.lkName;
                navigateFileNodes[index] = childFileNode;
                shareNode.file = new McsFileNode[]{childFileNode};

                shareNode.id = outLink.linkID;
                shareNode.desc = outLink.desc;
                shareNode.downloads = outLink.dlTimes;
                shareNode.thumbUrl = outLink.smallThumbnail;
                shareNode.url = outLink.url;

                switch (outLink.objType) {
                    case SHARE_TYPE_FILE:
                        shareNode.type = McsShareNode.Type.sharedFile;
                        break;
                    case SHARE_TYPE_FOLDER:
                        shareNode.type = McsShareNode.Type.sharedFolder;
                        break;
                    case SHARE_TYPE_GROUP:
                        shareNode.type = McsShareNode.Type.sharedGroup;
                        break;
                }
                shareNode.isSuccess = true;

                linkNode[index] = shareNode;
                index++;
            }
            McsParam tempparam = getMcsParam();
            Logger.i(TAG, "beginIndex==" + beginIndex);
            // A beginIndex other than BEGIN means sendRequest left more pages, so progress is
            // reported and the next page is requested unless pause or cancel cleared isSendMore.
            if (BEGIN != beginIndex) {
                isSendMore = true;
                callback(McsEvent.progress, null, null, tempparam);
                Logger.i(TAG, "循环调用");
                sendMoreReq();
            } else {
                status = McsStatus.succeed;
                callback(event, null, null, tempparam);
            }

        } else {
            // An empty page ends the run with success even if more pages were planned, reporting
            // paramInt {0, totalNum}.
            McsParam tempparam = getMcsParam();
            status = McsStatus.succeed;
            callback(event, null, null, tempparam);
        }
    }

    private void sendRequest() {
        GetOutLinkListInput input;
        Logger.i(TAG, "sendRequest===" + status);
        // Paused or canceled status stops paging; exec's resume path sets status to running before
        // calling here.
        if (status == McsStatus.paused || status == McsStatus.canceled) {
            return;
        }
        // Worked example for 1..450: the first call sends 1..200 and sets beginIndex to 201, the
        // second sends 201..400 and sets 401, and the third sends 401..450, which fits in one
        // page, and sets BEGIN, so its response ends the run.
        if (beginIndex == BEGIN) {
            input = setRequest(1, 200, mOrder);
            getOutLinkLst.input = input;
            beginIndex = -1;
        } else if (endIndex - beginIndex + 1 <= 200) {
            input = setRequest(beginIndex, endIndex, mOrder);
            getOutLinkLst.input = input;
            beginIndex = -1;
        } else if (endIndex - beginIndex + 1 > 200) {
            input = setRequest(beginIndex, (beginIndex + MAX_RETURN - 1), mOrder);
            getOutLinkLst.input = input;
            beginIndex = beginIndex + MAX_RETURN;
        }
        // The same request object is reused, so it is re-initialised with this listener before
        // every send.
        getOutLinkLst.init(mInvoker, this);
        getOutLinkLst.send();
    }

    private void sendMoreReq() {
        Logger.i(TAG, "isSendMore---->" + isSendMore);
        if (isSendMore) {
            sendRequest();
        }
    }

    private McsParam getMcsParam() {
        McsParam param = new McsParam();
        // paramInt is {nodes in linkNode, totalNum}; a null linkNode is replaced by one failed
        // node so the listener never gets null.
        param.paramInt = new int[]{0, totalNum};
        if (null == linkNode) {
            linkNode = new McsShareNode[]{new McsShareNode()};
            linkNode[0].isSuccess = false;
        } else {
            param.paramInt[0] = linkNode.length;
        }
        return param;
    }

    @Override
    protected void callback(McsEvent event, McsError errCode, String errDesc,
                            McsParam param) {
        if (event == McsEvent.error) {
            result.mcsError = errCode;
            result.mcsDesc = errDesc;
        }
        // Progress and paused events keep the request for further pages or a resume; any other
        // event ends the operation, so the reference is cleared.
        if (event != McsEvent.progress && event != McsEvent.paused) {
            getOutLinkLst = null;
            Logger.i(TAG, "getOutLinkLst = null");
        }

        if (shareCallback != null) {
            shareCallback.onMcsShareEvent(mInvoker, this, event, param,
                    linkNode);
        }
    }

}
