/*
 * Deletes shared links by ID, sending them to the server in batches of at most 50 through one
 * reused DelOutLink request. exec sets the remaining count and calls sendRequest. Each success in
 * mcsCallback reports progress and sends the next batch until none remain, then reports success.
 * mDealNum is the index of the next ID to send, mNeedNum the count not yet sent, and pauseNum the
 * count still pending after the last confirmed batch, which lets exec resume a paused run from
 * that batch. Each event goes to the McsShareListener with a single share node whose isSuccess
 * reflects the latest server result code.
 */
package com.huawei.mcs.cloud.share.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.share.McsShareListener;
import com.huawei.mcs.api.share.McsShareNode;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.share.data.deloutlink.DelOutLinkOutput;
import com.huawei.mcs.cloud.share.data.deloutlink.DelOutLinkReq;
import com.huawei.mcs.cloud.share.request.DelOutLink;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;

public class DelLink extends McsBaseOperation {
    private static final String TAG = "DelLink";
    private static final int RESULT_CODE_SUCCESS = 0;

    private DelOutLink delOutLink;
    /**
     * Index into mShareIDs of the first ID not yet sent; it is also reported as the done count in
     * paramInt.
     */
    private int mDealNum = 0;
    /**
     * IDs still to send; setRequest subtracts 50 per batch, so the value is zero or negative once
     * the last batch has gone out.
     */
    private int mNeedNum = 0;
    private String[] mShareIDs;
    private McsShareNode[] mShareNodes;
    private McsShareListener mShareCallback;
    private boolean isSendMore;
    private static final int DEL_NUM_AT_ONCE = 50;
    /**
     * Remaining count captured at each confirmed batch, before the next one is sent; exec uses it
     * to rebuild mDealNum and mNeedNum on resume.
     */
    private int pauseNum;

    public DelLink(Object invoker, McsShareListener callback, String[] shareIDs)
    {
        init(invoker, callback, shareIDs);
    }

    public void init(Object invoker, McsShareListener listener, String[] shareIDs)
    {
        if (!preInit())
        {
            return;
        } 
        // The request object is created once here and re-initialised before every batch in
        // sendRequest.
        delOutLink = new DelOutLink(invoker, this);
        mInvoker = invoker;
        mShareCallback = listener;
        mShareIDs = shareIDs;
        mDealNum = 0;
        mNeedNum = 0;
        mShareNodes = null;
        isSendMore = false;
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param)
    {
        result = ((McsBaseRequest)request).result;
        if (request instanceof DelOutLink)
        {
            switch (event)
            {
            case success:
            {
                // mNeedNum already excludes the batch just confirmed, so this records what remains
                // before the next batch is sent.
                pauseNum = mNeedNum;
                DelOutLinkOutput body = ((DelOutLink)request).output;
                parseResponseToShareNode(body);
                
                McsParam callback_param = getMcsParam();
                // Worked example with 120 IDs: batches of 50, 50 and 20 are sent, leaving mNeedNum
                // at 70, 20 and -30. The third success therefore reports {120, 120} and ends the
                // run.
                if(mNeedNum > 0){
                	isSendMore = true;
                	callback(McsEvent.progress, null, null, callback_param);
                    sendMoreReq();
                }
                else
                {
                	status = McsStatus.succeed;
                    callback(event, null, null, callback_param);
                    Logger.i(TAG, "Finish this operation.");
                }
                break;
            }
                    
            case error:
            {
                doError();
                break;
            }
            default:
                break;
            }
        }
        return 0;
    }

    private void parseResponseToShareNode(DelOutLinkOutput body)
    {
        mShareNodes = new McsShareNode[]
        { new McsShareNode() };
        // Only the latest batch's result code is kept; each new response replaces the node from
        // earlier batches.
        mShareNodes[0].isSuccess = (body.resultCode == RESULT_CODE_SUCCESS);
    }

    @Override
    public void pause()
    {
        if (!prePause()) {
            return;
        }
        
        if (delOutLink != null)
        {
            delOutLink.status = McsStatus.paused;
            delOutLink.cancel();
        }
        
        isSendMore = false;
        callback(McsEvent.paused, null, null, null);
    }

    @Override
    public void exec()
    {
        // The resume path skips preExec and restarts from the last confirmed batch; when pauseNum
        // is 0, success is reported straight to the listener without sending anything.
        if (McsStatus.paused == status)
        {
            int i = 0;
        	if (pauseNum == i) {
        		McsParam param = getMcsParam();
                mShareCallback.onMcsShareEvent(mInvoker, this, McsEvent.success, param, mShareNodes);		
			} else {
	        	// The remaining count is restored, and sending continues from the first ID after the
	        	// last finished batch.
	        	mNeedNum = pauseNum;
	        	// Example: with 120 IDs paused while the third batch is in flight, pauseNum is 20,
	        	// so mDealNum becomes 100 and the last 20 IDs are sent again.
	        	mDealNum = mShareIDs.length - pauseNum;
	            status = McsStatus.running;
	            isSendMore = false;
	            sendRequest();
			}

        }
        else 
        {
            if (!preExec()) {
                return;
            }
            
            // Empty input fails at once, and the param then reports {0, 0}.
            if (CommonUtil.isStrArrayNullOrEmpty(mShareIDs))
            {
                status = McsStatus.failed;
                mShareNodes = new McsShareNode[]
                { new McsShareNode() };
                mShareNodes[0].isSuccess = false;
                McsParam param = getMcsParam();
                String desc = "shareIDs is null or empty";
                callback(McsEvent.error, McsError.IllegalInputParam, desc, param);
                Logger.e(TAG, desc);
                return;
            }

            mNeedNum = mShareIDs.length;
            pauseNum = mNeedNum;
            status = McsStatus.running;
            sendRequest();
        }
        
    }

    private void sendRequest()
    {
        // No batch is sent once the operation is paused or cancelled, even if a success callback
        // tries to continue.
        if(status == McsStatus.paused || status == McsStatus.canceled)
        {
            return ;
        } 
        DelOutLinkReq body = setRequest();
        delOutLink.input = body;
        delOutLink.init(mInvoker, this);
        delOutLink.send();
    }
    

    private void sendMoreReq(){
    	Logger.i(TAG, "isSendMore---->" + isSendMore);
        if(isSendMore){
        	sendRequest();
        }
    }
    
    private DelOutLinkReq setRequest()
    {
        int i = 0;
        int endNum = 0;
        DelOutLinkReq body = new DelOutLinkReq();
        endNum = mDealNum;
        i = 0;
        String[] linkIDs;
        // The batch holds 50 IDs while more than 50 remain; otherwise it takes every ID from
        // mDealNum to the end.
        if (mNeedNum > DEL_NUM_AT_ONCE) {
            linkIDs = new String[DEL_NUM_AT_ONCE];
        	endNum = mDealNum + DEL_NUM_AT_ONCE;
		} else {
			linkIDs = new String[mShareIDs.length - mDealNum];
			endNum = mShareIDs.length;
		}
        for (int j = mDealNum; j < endNum; j++) {
            linkIDs[i] = mShareIDs[j];
            i++;
        }
        body.linkIDs = linkIDs;
        body.account = McsConfig.get("user_account");
        // The full batch size is subtracted even for a shorter final batch, which is why a count
        // of 0 or less means nothing is left.
        mNeedNum -= DEL_NUM_AT_ONCE;
        mDealNum = endNum ;
        return body;
    }

    @Override
    public void execWait(int timeout)
    {

    }

    @Override
    public void cancel()
    {
        if (!preCancel()) {
            return;
        }
        
        if (delOutLink != null)
        {
            delOutLink.cancel();
        }
        isSendMore = false;
        callback(McsEvent.canceled, null, null, null);
    }
    
    private McsParam getMcsParam(){
    	McsParam callback_param = new McsParam();
    	int i = 0;
    	// paramInt is {IDs sent so far, total IDs}; a null ID array gives a total of 0.
    	callback_param.paramInt = new int[]{mDealNum, mShareIDs != null ? mShareIDs.length : i};
    	return callback_param;
    }

    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param)
    {
        if (event == McsEvent.error)
        {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }
        // The request reference is kept for progress and paused events so the next batch or a
        // resume can reuse it; any other event drops it.
        if(event != McsEvent.progress && event != McsEvent.paused){
        	delOutLink = null;
        }
        if (mShareCallback != null)
        {
            mShareCallback.onMcsShareEvent(mInvoker, this, event, param, mShareNodes);
        }
    }

}
