/*
 * Provides the shared state machine and retry logic for MCS operations: each lifecycle step (init,
 * exec, pause, cancel, hangup) first checks the current `status` against `McsStateManager` and
 * then either moves to the new status or reports a `stateError` through the abstract `callback`.
 * Failures are sorted by `doNotRetry` into socket, HTTP and service categories. Each category has
 * its own counter, and a retry is scheduled on a `Timer` until that counter runs out. When it runs
 * out, socket errors end in `hangup` and the other two end in `doError`. `result` carries the
 * error, description and codes that drive these decisions.
 */
package com.huawei.mcs.base.operation;

import android.util.Log;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.api.base.McsResult;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.config.ConfigUtil;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.Constant;
import com.huawei.mcs.base.state.McsStateManager;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class McsBaseOperation implements McsOperation,
		McsResponse {
	public static final String TAG = "McsOperation";
    /**
     * Remaining retries for each failure category, starting at 3 before any config is applied;
     * `initRetryTimes` reloads them from config once a category is exhausted.
     */
    protected AtomicInteger retryCountForSocket = new AtomicInteger(3);
    protected AtomicInteger retryCountForHttp = new AtomicInteger(3);
    protected AtomicInteger retryCountForService = new AtomicInteger(3);
	public static enum Type {
		trans, file, sms, share
	}
	public Object mInvoker;
	public McsStatus status = McsStatus.waitting;
	public McsResult result = new McsResult();
	public Type type;
	public String name;

	protected abstract void callback(McsEvent event, McsError code, String desc,
			McsParam param);

	/**
	 * When the state manager forbids init from the current status, the conflict is either reported
	 * (returns false) or resolved by cancelling. In both the cancel case and the plain case the
	 * status is then reset to waitting. A null status is treated as a fresh operation.
	 */
	protected boolean preInit() {
		Logger.i(TAG, "preInit, curStates is " + status);
		if (status != null && !McsStateManager.matchState(Constant.McsOperation.init, status)) {
			if (ConfigUtil.isNeedReportConflictStatus()) {
				String desc = "current state is " + status + ", can't init()";
				Logger.e(TAG, desc);
				callback(McsEvent.error, McsError.stateError, desc, null);
				return false;
			} else {
				// cancel
				cancel();
			}
		}
		status = McsStatus.waitting;
		return true;
	}

	/**
	 * Returns true only after moving to running, which callers need before starting work.
	 */
	protected boolean preExec() {
		boolean bRet = false;
		Logger.i(TAG, "preExec, curStates is " + status);
		if (!McsStateManager.matchState(Constant.McsOperation.start, status)) {
			if(ConfigUtil.isNeedReportConflictStatus()){
				String desc = "current state is " + status + ", can't exec()";
				Logger.e(TAG, desc);
				callback(McsEvent.error, McsError.stateError, desc, null);
			}
		} else {
			status = McsStatus.running;
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Polls every 200 ms and returns after the first sleep that finds the status no longer
	 * running. For example, a timeout of 1000 allows about five polls. An interrupt is reported as
	 * an error, but waiting continues. If the deadline passes, the operation is cancelled and a
	 * Timeout error is reported.
	 */
	public void execWait(int timeout) {
		Logger.d(TAG, "execWait begin");
		exec();
		long beginTime = System.currentTimeMillis();
		long endTime = beginTime + timeout;
		while (System.currentTimeMillis() <= endTime) {
			try {
				Thread.sleep(200);
                if(status == McsStatus.running)
                    continue;
			} catch (InterruptedException e) {
	            callback(McsEvent.error, McsError.McsError, e.getMessage(), null);
	            continue;
			}
            return;
		}
		cancel();
		Logger.e(TAG, "exec timeout, cancel the request.");
		callback(McsEvent.error, McsError.Timeout,
				"exec timeout, cancel the request.", null);
	}

	/**
	 * A status of waitting passes the state check but is only logged, so pausing before exec
	 * leaves the status unchanged and returns false.
	 */
	protected boolean prePause() {
		boolean bRet = false;
		Logger.i(TAG, "prePause, curStates is " + status);
		if (!McsStateManager.matchState(Constant.McsOperation.pause, status)) {
			if(ConfigUtil.isNeedReportConflictStatus()){
				String desc = "current state is " + status + ", can't stop()";
				Logger.e(TAG, desc);
				callback(McsEvent.error, McsError.stateError, desc, null);
			}
		} else {
            if(status == McsStatus.waitting){
                Logger.w(TAG, "current state is " + status + ", ignore stop()");
            }
            else{
			    status = McsStatus.paused;
			    bRet = true;
            }
		}
		return bRet;
	}

	/**
	 * Returns true only when the status actually becomes canceled.
	 */
	protected boolean preCancel() {
		boolean bRet = false;
		Logger.i(TAG, "preCancel, curStates is " + status);
		if (!McsStateManager.matchState(Constant.McsOperation.cancel, status)) {
			if(ConfigUtil.isNeedReportConflictStatus()){
				String desc = "current state is " + status + ", can't cancel()";
				Logger.e(TAG, desc);
				callback(McsEvent.error, McsError.stateError, desc, null);
			}
		} else {
			status = McsStatus.canceled;
			bRet = true;
		}
		return bRet;
	}

	@Override
	public void option(Map<String, String> parameters) {

	}

	@Override
	public McsStatus status() {
		return status;
	}

	@Override
	public McsResult result() {
		return result;
	}

    /**
     * Moves to pendding and reports the pendding event with whatever error and description are
     * already stored in `result`; it is used when socket retries are exhausted.
     */
    @Override
    public void hangup(){
    	if (!McsStateManager.matchState(Constant.McsOperation.hungup, status)){
    		if(ConfigUtil.isNeedReportConflictStatus()){
    			String desc = "current state is " + status + ", can't hangup()";
    			Logger.e(TAG, desc);
    			callback(McsEvent.error, McsError.stateError, desc, null);
    		}
    	}
    	else{
    		status = McsStatus.pendding;
    		callback(McsEvent.pendding, result.mcsError, result.mcsDesc, null);
    	}
    }
	/**
	 * Stays silent for a stateError and for an operation that is already canceled or paused, so a
	 * user's cancel or pause is not turned into failed. Every other case marks the operation
	 * failed and reports the stored error.
	 */
	protected void doError() {
		if(result.mcsError == McsError.stateError){
			Logger.e(TAG, "doError, event = error, mcsError = stateError");
		}
		else if(status == McsStatus.canceled || status == McsStatus.paused ){
			Logger.e(TAG, "doError, event = error, curStatus = " + status);
		}
		else{
			status = McsStatus.failed;
			callback(McsEvent.error, result.mcsError, result.mcsDesc, null);
		}
	}

	/**
	 * An empty or null box type yields a comma-joined list of inbox and outbox catalog ids, plus
	 * the draft id unless `isIgnoreDraft` is set. Each id is prefixed with the `user_sysid` config
	 * value. A named box type is matched case-insensitively, so "Inbox" gives prefix plus the
	 * inbox id.
	 */
	protected String getCtlg(String boxtype, boolean isIgnoreDraft) {
	    // an unknown box type is returned unchanged
	    String ctlg = boxtype;
	    Log.d(TAG, "boxtype = " + boxtype + "isIgnoreDraft = " + isIgnoreDraft);
	    String prefix = McsConfig.get("user_sysid");
	    if(StringUtil.isNullOrEmpty(boxtype)){
	        if(isIgnoreDraft){
	            ctlg = prefix + McsConfig.get("hicloud_msg_catalogid_inbox") + "," + prefix + McsConfig.get("hicloud_msg_catalogid_outbox");
	       }
	       else{
	            ctlg = prefix + McsConfig.get("hicloud_msg_catalogid_inbox") + "," + prefix + McsConfig.get("hicloud_msg_catalogid_outbox") + "," + prefix + McsConfig.get("hicloud_msg_catalogid_draft");
	       }
	       
	    }	                      
	    else{
	        if(boxtype.equalsIgnoreCase("inbox")){
                ctlg = prefix + McsConfig.get("hicloud_msg_catalogid_inbox");
            }else if(boxtype.equalsIgnoreCase("outbox")){
                ctlg = prefix + McsConfig.get("hicloud_msg_catalogid_outbox");
            }else if(boxtype.equalsIgnoreCase("draft")){
                ctlg = prefix + McsConfig.get("hicloud_msg_catalogid_draft");
            }else if(boxtype.equalsIgnoreCase("trash")){
                ctlg = prefix + McsConfig.get("hicloud_msg_catalogid_trash");
            }
	    }
	    Log.d(TAG, "ctlg = " + ctlg);
	    return ctlg;
	}

	/**
	 * Returns true only when no retry category applies; false means either a retry was scheduled
	 * or the budget ran out and the operation was hung up or failed. Categories are checked in
	 * order: socket errors, then no-response or listed HTTP codes, then service codes only when
	 * `serverRetry` is set. With a counter at 3, `getAndDecrement` yields 3, 2, 1 for three
	 * retries; the fourth failure sees 0 and ends the attempt.
	 */
	protected boolean doNotRetry(McsRequest request, boolean serverRetry) {
	    boolean result = false;
		Logger.d(TAG, "doNotRetry, cur retryTimesForSocket = " + retryCountForSocket
                + " cur retryTimesForHttp = " + retryCountForHttp + " cur retryTimesForService = "
                + retryCountForService);
        if(this.result.mcsError == McsError.SocketError){
            if(retryCountForSocket.getAndDecrement() > 0){                  
                // The delay in milliseconds comes from config and is parsed with
                // `Integer.valueOf`, so a missing or non-numeric value throws here.
                retry(request, Integer.valueOf(McsConfig.get("Mcs_Network_RetryDelay")));
            }else{
                Logger.d(TAG, "doNotRetry hangup.");
                hangup();
                initRetryTimes();
            }
        }else if (this.result.mcsError == McsError.NoResponse ||
                (this.result.mcsError == McsError.HttpError
                && isHttpRetryCode())) {
            if(retryCountForHttp.getAndDecrement() > 0){
                retry(request, Integer.valueOf(McsConfig.get("Mcs_Http_RetryDelay")));
            }else{
                Logger.d(TAG, "doNotRetry httpRetry exceed.");
                doError();
                initRetryTimes();
            }
        }
        else if (serverRetry && isMcsRetryCode()) {
            if(retryCountForService.getAndDecrement() > 0){
                retry(request, Integer.valueOf(McsConfig.get("Mcs_Service_RetryDelay")));
            }else{
                Logger.d(TAG, "doNotRetry serverRetry exceed.");
                doError();
                initRetryTimes();
            }
        }
		else{
			Logger.d(TAG, "No need to do retry.");
            result = true;          
        }
        return result;
	    
	}
	
	/**
	 * Each retry starts its own `Timer`. The retry event carrying the delay in `paramInt[0]` is
	 * reported right away, before the timer fires. With no request, the retry goes through
	 * `retryExec` instead of `send`.
	 */
	private void retry(final McsRequest request, final int delay){
	    Logger.d(TAG, "doNotRetry retry again,delay = " + delay);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.d(TAG, "doNotRetry retry again.");
                if(request != null) {
                    request.send();
                } else {
                    McsBaseOperation.this.retryExec();
                }
            }
          }, delay);
        McsParam  param = new McsParam();
        param.paramInt = new int[] {delay};
        callback(McsEvent.retry, result.mcsError, result.mcsDesc, param);	               
	}
	
    /**
     * Matches the HTTP code exactly against the comma-separated config list without trimming. With
     * "500,503" configured, "503" matches, but with "500, 503" it would not. An empty list or an
     * empty code means no retry.
     */
    private boolean isHttpRetryCode(){
        boolean result = false;
        if(StringUtil.isNullOrEmpty(McsConfig.get("Mcs_Http_RetryCode")) || StringUtil.isNullOrEmpty(this.result.httpCode)){
            
        }else{
            String[] retryCodes = McsConfig.get("Mcs_Http_RetryCode").split(",");
            for (String code : retryCodes) {
                if(code.equals(this.result.httpCode)){
                    return true;
                }
            }        
        }
        return result;      
    }
    
    /**
     * Same exact-match rule as the HTTP check, applied to the server code and the service retry
     * list.
     */
    private boolean isMcsRetryCode(){
        boolean result = false;
        if(StringUtil.isNullOrEmpty(McsConfig.get("Mcs_Service_RetryCode")) || StringUtil.isNullOrEmpty(this.result.serverCode)){
            
        }else{
            String[] retryCodes = McsConfig.get("Mcs_Service_RetryCode").split(",");
            for (String code : retryCodes) {
                if(code.equals(this.result.serverCode)){
                    return true;
                }
            }        
        }
        return result;      
    }		
	
    /**
     * Only the counters whose config key is present are reset; a missing key leaves that counter
     * at its current, possibly negative, value.
     */
    protected void initRetryTimes(){
        Logger.d(TAG, "initRetryTimes, cur retryTimesForSocket = " + retryCountForSocket
                + " cur retryTimesForHttp = " + retryCountForHttp + " cur retryTimesForService = "
                + retryCountForService);
        if (McsConfig.get("Mcs_Network_RetryCount") != null)
            retryCountForSocket.set(Integer.valueOf(McsConfig.get("Mcs_Network_RetryCount")));
        if (McsConfig.get("Mcs_Http_RetryCount") != null)
            retryCountForHttp.set(Integer.valueOf(McsConfig.get("Mcs_Http_RetryCount")));
        if (McsConfig.get("Mcs_Service_RetryCount") != null)
            retryCountForService.set(Integer.valueOf(McsConfig.get("Mcs_Service_RetryCount")));
    }
    
    /**
     * Does nothing by default; a subclass overrides it to re-run work when a retry has no request
     * to resend.
     */
    public void retryExec() {};
}
