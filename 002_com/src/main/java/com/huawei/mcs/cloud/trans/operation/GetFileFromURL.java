/*
 * Downloads the content at a URL into one local file through the shared transfer HTTP client, and
 * reports progress, success, pause, cancel and errors to a transfer listener. A one-element
 * transNode array describes the transfer and goes to the listener with every event; its status is
 * kept in step with the operation's own status. exec rejects GET_INFO, checks the local path,
 * works out a resume offset, then builds a DownloadRequest and queues it with a TransTepCallback
 * wrapping this operation. mcsCallback handles the progress, success and error events. On an error
 * it asks doNotRetry whether to give up, and retryExec re-runs the path check and the request.
 */
package com.huawei.mcs.cloud.trans.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.trans.McsTransListener;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.api.trans.McsTransNode.Oper;
import com.huawei.mcs.api.trans.McsTransNode.Type;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.cloud.trans.operation.callback.TransTepCallback;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.component.net.http.DownloadRequest;
import com.huawei.tep.component.net.http.HttpConfig;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.File;

public class GetFileFromURL extends McsBaseOperation {
    
    private static final String TAG = "GetFileFromURL";
    
    private McsTransListener transCallback;
    
    private String mUrl;
    
    private String mLocalPath;
    
    private Oper mTransOper;
    
    /**
     * One-element array so the same node can be passed as the listener's node list; every status
     * and size change is written to element 0.
     */
    private McsTransNode transNode[] = new McsTransNode[1];
    
    private DownloadRequest downloadRequest;
    
    public GetFileFromURL(Object invoker, McsTransListener callback, String url, String localPath, Oper oper) {
        super();
        // The node must exist before init runs, because init writes its type.
        transNode[0] = new McsTransNode();
        init(invoker, callback, url, localPath, oper);
    }
    
    /**
     * When preInit refuses, nothing is stored and the fields stay null. Otherwise the node type is
     * set to download and the retry count is prepared.
     */
    public void init(Object invoker, McsTransListener callback, String url, String localPath, Oper oper) {
        if (!preInit()) {
            return;
        }
        this.mInvoker = invoker;
        this.transCallback = callback;
        this.mUrl = url;
        this.mLocalPath = localPath;
        this.mTransOper = oper;
        this.transNode[0].type = McsTransNode.Type.download;
        initRetryTimes();
    }
    
    @Override
    public void exec() {
        if (!preExec()) {
            return;
        }
        // GET_INFO is refused before any file checks, so the operation ends as failed with
        // IllegalInputParam.
        if (mTransOper == Oper.GET_INFO) {
            status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "Not support this oper: GET_INFO");
            callback(McsEvent.error, McsError.IllegalInputParam, "Not support this oper: GET_INFO", null);
            return;
        }
        // Running is set before the path check, so any failure in processLocalPath overwrites it
        // with failed.
        transNode[0].status = McsStatus.running;
        if (!processLocalPath()) {
            return;
        }
        
        sendTepDownloadReq();
    }

    private void sendTepDownloadReq() {
        if (StringUtil.isNullOrEmpty(mUrl)) {
            status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "url is null");
            callback(McsEvent.error, McsError.IllegalInputParam, "url is null", null);
            return;
        }
        downloadRequest = new DownloadRequest();
        downloadRequest.setUsingTempDir(false);
        downloadRequest.setRequestUrl(CommonUtil.replaceSpecialStrs(mUrl));
        downloadRequest.setFileName(mLocalPath);
        
        // Only RESUME asks for a byte range starting at the offset from processLocalPath. For
        // example, completeSize 990 gives the header "bytes=990-".
        if(mTransOper == Oper.RESUME) {
            StringBuffer range = new StringBuffer("bytes=");
            range.append(transNode[0].completeSize).append("-");
            downloadRequest.addRequestProperty("Range", range.toString());
            downloadRequest.setSupportBreakpoint(true);
        } else {
            downloadRequest.setSupportBreakpoint(false);
        }

        // Gzip writing follows the hiCloud_GZip_Download config value.
        Boolean isNeedGzip = (Boolean) McsConfig.getObject("hiCloud_GZip_Download");
        if(isNeedGzip) {
            downloadRequest.setWriteWithGzip(true);
        } else {
            downloadRequest.setWriteWithGzip(false);
        }
        
        // The client is checked only after the request is built; if it is missing the request is
        // dropped and a general McsError is reported.
        if(null == McsClient.getTransHttpClient()) {
            status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "httpClient is null");
            callback(McsEvent.error, McsError.McsError, "httpClient is null", null);
            return;
        }
        // The progress interval from config is applied through the static HttpConfig setter before
        // the request is queued.
        Integer interval = (Integer)McsConfig.getObject("Mcs_ProgressInterval");
        HttpConfig.setStateUpdateInterval(interval);
        McsClient.getTransHttpClient().addRequest(downloadRequest, new TransTepCallback(this));
    }
    
    @Override
    public void pause()
    {
        // The node is marked paused before the request is cancelled by its ID. The listener is
        // told even if no request was ever sent.
        if (!prePause())
            return;
        
        transNode[0].status = McsStatus.paused;

        if(McsClient.getTransHttpClient() != null && downloadRequest != null) {
            McsClient.getTransHttpClient().cancelRequest(downloadRequest.getRequestID());
        }
        callback(McsEvent.paused, null, null, null);
    }
    
    @Override
    public void cancel()
    {
        // Same flow as pause, but the node ends as canceled and the listener gets a canceled
        // event.
        if (!preCancel())
            return;

        transNode[0].status = McsStatus.canceled;                
       
        if(McsClient.getTransHttpClient() != null && downloadRequest != null) {
            McsClient.getTransHttpClient().cancelRequest(downloadRequest.getRequestID());
        }  
        callback(McsEvent.canceled, null, null, null);
    }    
    
    /**
     * Validates mLocalPath as a file path and sets completeSize, which sendTepDownloadReq uses for
     * the Range header. It returns false after reporting the error itself, so callers only need to
     * stop.
     */
    private boolean processLocalPath() {
        if (StringUtil.isNullOrEmpty(mLocalPath)) {
            status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "localPath is null");
            callback(McsEvent.error, McsError.IllegalInputParam, "localPath is null", null);
            return false;
        }

        File file = new File(mLocalPath);
        if(file.isDirectory()){
            status = McsStatus.failed;
            transNode[0].status = status;
            Logger.e(TAG, "localPath should be <path + fileName> ");
            callback(McsEvent.error, McsError.IllegalInputParam, "localPath should be <path + fileName> ", null);
            return false;
        }

        if(file.exists()){
            // An existing file together with NEW is an error rather than an overwrite.
            if(mTransOper == Oper.NEW){
                status = McsStatus.failed;
                transNode[0].status = status;
                Logger.e(TAG, "localPath already exist, but oper can't be NEW ");
                callback(McsEvent.error, McsError.IllegalInputParam, "localPath already exist, but oper can't be NEW ", null);
                return false;
            }
            else if(mTransOper == Oper.RESUME){
                // The resume offset stays 10 bytes short of the file length: a 1000-byte file
                // gives 990, and a 7-byte file gives 0, so the tail is fetched again.
                if(file.length() > 10) {
                    transNode[0].completeSize = file.length() - 10;
                } else {
                    transNode[0].completeSize = 0;
                }
            }
            else {
                // Any other oper on an existing file restarts from 0.
                transNode[0].completeSize = 0;
            }
        }
        else {
            transNode[0].completeSize = 0;
        }
        
        transNode[0].localPath = mLocalPath;
        return true;
    }
    
    /**
     * Error code and description are kept in result. The listener itself receives only the event,
     * the param and the node array.
     */
    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
        if(event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }
        if(transCallback != null)
            transCallback.onMcsTransEvent(mInvoker, this, event, param, transNode);
    }
    
    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
        // Progress is forwarded only while the status is running, so late progress after a pause
        // or cancel is dropped. Every event returns 0.
        switch(event) {
        case progress:
            if(status == McsStatus.running)
            {
                callback(event, result.mcsError, result.mcsDesc, param);
            }            
            break;
        case success:
            transNode[0].status = McsStatus.succeed;
            status = McsStatus.succeed;
            callback(event, result.mcsError, result.mcsDesc, param);
            break;
        case error:
            // The error is reported only when doNotRetry returns true; otherwise this method does
            // nothing further.
            if( doNotRetry(null, false) ) 
            {
                doError();
            }
            break;
        default:
            break;
        }
        return 0;
    }

    @Override
    public void retryExec() {
        if (status == McsStatus.pendding || status == McsStatus.canceled || status == McsStatus.succeed || status == McsStatus.paused || status == McsStatus.failed) {
            Logger.d(TAG, "getfilefromurl current status is" + status + ", donot retry again.");
            return;
        }
        Logger.d(TAG, "mLocalPath = " + mLocalPath);
        // Existing file means RESUME, otherwise NEW. This keeps processLocalPath from rejecting
        // NEW on a partly written file.
        mTransOper = (new File(mLocalPath)).exists() ? Oper.RESUME : Oper.NEW;
        Logger.d(TAG, "mTransOper = " + mTransOper);
        transNode[0].status = McsStatus.running;
        if (!processLocalPath()) {
            return;
        }
        sendTepDownloadReq();
    }
}
