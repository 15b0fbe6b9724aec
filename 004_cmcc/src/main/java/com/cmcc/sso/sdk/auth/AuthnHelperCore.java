/*
 * Gives an app an asynchronous client for a single sign-on service reached over Android IPC. Each
 * public operation checks its input, builds a Bundle of parameters and queues it rather than
 * calling the service directly. A static queue is drained one request at a time: the head
 * request's listener becomes mListener, a new SConnection binds SsoService in the app's own
 * package, and once connected the bundle is sent with a request number and, outside the default
 * UI, an overdue timer. Replies, timeouts, bind failures and disconnects all end in
 * callbackToApp(JSONObject), which cancels the timer, unbinds, notifies and clears the listener,
 * releases the running flag and starts the next request. Input errors go straight to the caller's
 * listener and never enter the queue.
 */
package com.cmcc.sso.sdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.cmcc.sso.sdk.common.Config;
import com.cmcc.sso.service.IPCCallback;
import com.cmcc.sso.service.ISsoService;
import com.cmcc.sso.service.SimpleQuickHttpRequest;
import com.cmcc.sso.utils.LogUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AuthnHelperCore implements IAuthHelper{
	
	/**
	 * Class name bound by bindService; the intent always pairs it with mCurrentAppPkgName, the
	 * calling app's own package.
	 */
	public static final String NAME_SSOSERVICE = "com.cmcc.sso.service.SsoService";
	
	public static final String LAUNCHSERVICEACTIVITY_NAME = "com.cmcc.sso.sdk.auth.LaunchServiceActivity";
	
	/**
	 * Overdue delay in ms used when the request is command 3, directly or as the next command, and
	 * its login types include datasms. It gives local SMS collection ten seconds more than the
	 * short delay.
	 */
	private static final long OVERDUETIMELONG = 60000l;
	
	/**
	 * Overdue delay in ms for every other request when mIsDefaultUI is false; with the default UI
	 * no timer is armed at all.
	 */
	private static final long OVERDUETIMESHORT = 50000l;
	
	/**
	 * Pending requests; static, so every instance shares one queue. All access synchronizes on the
	 * list itself, and removal is from the head, so requests run in the order they were added.
	 */
	private static final List<Request> requests = new LinkedList<Request>();
	
	public Context mContext;
	
	/**
	 * Listener of the request now in progress. It is taken from the dequeued Request and cleared
	 * once notified, so a reply never reaches another request's listener.
	 */
	public TokenListener mListener;

	private String mCurrentAppPkgName = null;
	
	private String mAppid;
	
	/**
	 * Pass id stored from the last successful token reply; cleanSSO sends it.
	 */
	private String mPassId;

	private ISsoService mIService = null;

	private SConnection mServiceConnection = null;
	
	private boolean mIsDefaultUI = true;
	
	private boolean mIsTest = false;
	
	/**
	 * True from the moment a request is claimed until callbackToApp(JSONObject) finishes it. It is
	 * guarded by runningLock because queuing threads, AsyncTask threads, binder threads and the
	 * timer thread all touch it.
	 */
	private boolean isRunning = false;

	/**
	 * Set by any reply with code 102000 or 102300. changeAccount, cleanSSO and selectSimLogin
	 * answer 102202 until it is true.
	 */
	private boolean isCheckAppSignOk = false;
	
	/**
	 * Number of the request awaiting a reply. mCallback drops replies carrying any other number,
	 * and the timeout sets it to -1 so a late reply is dropped too.
	 */
	private long currentReqNumber = 0;
	
	/**
	 * Non-null while a timeout is armed; prepareTimer refuses to arm a second one.
	 */
	private Timer overdueTimer = null;
	
	private Object runningLock = new Object();
		
	/**
	 * Must run before any operation that calls procCheckApp or binds, since both read mContext.
	 */
	@Override
	public void init(Context context) {
		mContext = context;
		mCurrentAppPkgName = mContext.getPackageName();
	}

	/**
	 * 设置免密登录展示模式
	 * @param isDefaultUI true为默认UI，false为通用UI UI，默认默认UI, 
	 */
	public void setDefaultUI(boolean isDefaultUI) {
		LogUtil.info("isDefaultUI = "+isDefaultUI);
		this.mIsDefaultUI = isDefaultUI;
	}

	/**
	 * 获取Token
	 * @param appid AppId，CMCC提供给第三方应用的ID
	 * @param appkey AppKey，CMCC提供给第三方应用的Key
	 * @param logintype 免密登录方式，多个以逗号分隔,如果传入空字符串或包含default则使用默认配置（gba,wap,datasms,mannal）
	 * @param listener 接受返回token的回调函数
	 */
	@Override
	public void getAccessToken(String appid, String appkey, String username, String loginType, TokenListener listener) {
		LogUtil.info("getAccessToken start.");
		// "1" goes out as issipapp for access tokens; getAppPassword sends "2" through the same
		// path.
		startGetToken(appid, appkey, username, loginType, "1", listener);
	}
		
	
	/**
	 * 获取APP用户的SIP方式注册密码
	 * @param appid AppId，CMCC提供给第三方应用的ID
	 * @param appkey AppKey，CMCC提供给第三方应用的Key
	 * @param logintype 免密登录方式，多个以逗号分隔,如果传入空字符串或包含default则使用默认配置（gba,wap,datasms,mannal）
	 * @param listener 接受返回token的回调函数
	 */
	public void getAppPassword(String appid, String appkey, String username, String loginType, TokenListener listener) {
		LogUtil.info("getAppPassword start.");
		startGetToken(appid, appkey, username, loginType, "2", listener);
	}
	
	/**
	 * Same as getAppPassword: the key on the phone is always used afresh for each token.
	 */
	@Override
	public void getAppPasswordWithoutCache(String appid, String appkey, String username, String loginType, TokenListener listener) {
		// Delegates unchanged, so the result is exactly that of getAppPassword.
		getAppPassword(appid, appkey, username, loginType, listener);
	}

	/**
	 * The service picks the SIM: on a dual-SIM phone it answers 102300 and the app calls
	 * selectSimLogin with the chosen SIM.
	 */
	@Override
	public void getAccessTokenBySimId(String appid, String appkey, int simId, TokenListener listener) {
		// simId is not forwarded. The null username and login type make startGetToken fall back to
		// the full default login list.
		getAccessToken(appid, appkey, null, null, listener);
	}

	@Override
	public void getAppPasswordBySimId(String appid, String appkey, int simId, TokenListener listener) {
		getAppPassword(appid, appkey, null, null, listener);
	}

	@Override
	public void disableLog() {
		LogUtil.disableLog();
	}

	private boolean isRunning(){
		synchronized(runningLock){
			return this.isRunning;
		}
	}
	
	private void setRunning(boolean r){
		synchronized(runningLock){
			this.isRunning = r;
		}
	}
	
	/**
	 * Tests and claims the running flag in one locked step. It returns true and sets the flag only
	 * when nothing was running, so two threads entering processRequestFromList cannot both start a
	 * request.
	 */
	private boolean checkRunning(){
		boolean ret = true;
		synchronized(runningLock){
			if(this.isRunning){
				ret = false;
			}else{
				this.isRunning = true;
			}
		}
		return ret;
	}
	
	/**
	 * Shared by getAccessToken and getAppPassword. The app id and key are trimmed before sending,
	 * and the request is queued as the app check with command 3 as its follow-up.
	 */
	private void startGetToken(String appid, String appkey, String username, String loginType, String mSdkVersionType, final TokenListener listener) {
		LogUtil.info("startGetToken start.");
		
		// Without a listener there is no one to report to, so the call is dropped without being
		// queued.
		if (listener == null) {
			LogUtil.error("startGetToken, listener is null.");
			return;
		}
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
			LogUtil.error("startGetToken, appid or appkey is null.");
			callbackToApp(102203, listener);
			return;
		}
		
		// Catches values such as "  " that pass the emptiness test above but carry nothing; both
		// checks answer 102203.
		if (TextUtils.isEmpty(appid.trim()) || TextUtils.isEmpty(appkey.trim())) {
			LogUtil.error("startGetToken, appid or appkey contains only space.");
			callbackToApp(102203, listener);
			return;
		}
		
		// Example: null, "" or "wap,default" all become "gba,wap,datasms,mannal", while "wap" is
		// sent as given. prepareTimer later searches this value for datasms.
		if(TextUtils.isEmpty(loginType) || loginType.indexOf("default") != -1){
			loginType = "gba,wap,datasms,mannal";
		}
			
		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("logintype", loginType);
		values.putBoolean("istest", mIsTest);
		values.putString("issipapp", mSdkVersionType);
		values.putString("username", username);
		values.putString("showuname", username);

		// Command 3 is only ever sent as nextcommandid behind the app check.
		procCheckApp(values, appid.trim(), appkey.trim(), 3);
		requestService(values, listener);
	}
	
	public void getAccessTokenByCondition(String appid, String appkey, int authnType, String username, String content,TokenListener listener) {
		LogUtil.info("getAccessTokenByCondition start.");
		startGetTokenByCondition(appid, appkey, authnType, username, content, "1", listener);
	}
	
	public void getAppPasswordByCondition(String appid, String appkey, int authnType, String username, String content,TokenListener listener) {
		LogUtil.info("getAppPasswordByCondition start.");
		startGetTokenByCondition(appid, appkey, authnType, username, content, "2", listener);
	}
	
	/**
	 * Unlike startGetToken, username is required, and appid and appkey are checked trimmed but
	 * sent untrimmed. content travels under the password key.
	 */
	private void startGetTokenByCondition(String appid, String appkey, int authnType, String username, String content, String mSdkVersionType, final TokenListener listener) {
		LogUtil.info("startGetTokenByCondition start.");
		if (listener == null) {
			LogUtil.error("startGetTokenByCondition, listener is null.");
			return;
		}
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) || TextUtils.isEmpty(username)) {
			LogUtil.error("startGetTokenByCondition, input param is null.");
			callbackToApp(102203, listener);
			return;
		}

		if (TextUtils.isEmpty(appid.trim()) || TextUtils.isEmpty(appkey.trim())
				|| TextUtils.isEmpty(username.trim())) {
			

			LogUtil.error("startGetTokenByCondition, input param contains only white space char.");
			callbackToApp(102203, listener);
			return;
		}

		int nextCommand = 0;
		
		// Maps authnType to the follow-up command: 1→4, 2→5, 3→6. Commands 5 and 6 are the only
		// ones bindService can still serve over SimpleQuickHttpRequest when binding fails.
		switch (authnType) {
			case 1:
				nextCommand = 4;
				break;
			case 2:
				nextCommand = 5;
				break;
			case 3:
				nextCommand = 6;
				break;
			default:
				LogUtil.info("startGetTokenByCondition, authnType is ["+authnType+"].");
				callbackToApp(102203, listener);
				return;
		}
		
		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("username", username);
		values.putString("showuname", username);
		values.putString("issipapp", mSdkVersionType);
		values.putString("password", content);

		procCheckApp(values, appid, appkey, nextCommand);
		requestService(values, listener);
	}
	
	public void changeAccount(final String username, final TokenListener listener) {
		LogUtil.info("changAccount start.");
		if (listener == null) {
			LogUtil.info("changAccount, listener is null.");
			return;
		}
		// Relies on a prior success reply and on mAppid from an earlier procCheckApp. It is sent
		// directly as command 8, without the app check step.
		if (!isCheckAppSignOk) {
			LogUtil.info("changAccount, checkappsign failed.");
			callbackToApp(102202,	listener);
			return;
		}
		
		if (TextUtils.isEmpty(username)) {
			LogUtil.info("changAccount, appid or username is null.");
			callbackToApp(102203, listener);
			return;
		}
		
		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("username", username);
		values.putInt("commandid", 8);
		values.putString("appid", mAppid);
		requestService(values, listener);
	}

	public void getAccountList(String appid,String appkey,  final TokenListener listener) {
		LogUtil.info("getAccountList start.");
		if (listener == null) {
			LogUtil.info("getAccountList, listener is null.");
			return;
		}
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
			LogUtil.info("getAccountList, appid or appkey is null.");
			callbackToApp(102203, listener);
			return;
		}
		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);	
		procCheckApp(values, appid, appkey, 7);
		requestService(values, listener);
	}
	
	/**
	 * A null listener is only logged. The 102202 path then notifies no one, and a queued request
	 * ends with mListener null, so no callback is made.
	 */
	public void cleanSSO(final TokenListener listener) {
		LogUtil.info("cleanSSO start.");
		if (listener == null) {
			LogUtil.info("changAccount, listener is null.");
		}
		
		if (!isCheckAppSignOk) {
			mListener = listener;
			LogUtil.info("cleanSSO, check app sign first please.");
			callbackToApp(102202,	listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);	
		values.putInt("commandid", 9);
		values.putString("appid", mAppid);
		values.putString("passid", mPassId);
		requestService(values, listener);
	}
	
	/**
	 * As in cleanSSO, a null listener is not rejected; callbacks are then skipped. busiType is not
	 * checked and may be sent as null.
	 */
	public void getSmsCode(String appid, String appkey, String phoneNo, String busiType, final TokenListener listener) {
		LogUtil.info("getSmsCode start.");

		if (listener == null) {
			LogUtil.info("getSmsCode, listener is null.");
		}
		
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) 
				|| TextUtils.isEmpty(phoneNo) ) {
			LogUtil.info("getSmsCode, input param is null.");
			callbackToApp(102203, listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("username", phoneNo);
		values.putString("busitype", busiType);
		procCheckApp(values, appid, appkey, 13);
		requestService(values, listener);
	}

	public void checkSmsCode(String appid, String appkey, String phoneNo, String validCode, String busiType, final TokenListener listener) {
		LogUtil.info("checkSmsCode start.");

		if (listener == null) {
			LogUtil.info("checkSmsCode, listener is null.");
			return;
		}
		
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) 
				|| TextUtils.isEmpty(validCode) ) {
			LogUtil.info("checkSmsCode, input param is null.");
			callbackToApp(102203, listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("username", phoneNo);
		values.putString("busitype", busiType);
		values.putString("validcode", validCode);
		procCheckApp(values, appid, appkey, 17);
		requestService(values, listener);
	}

	/**
	 * Second step after a 102300 reply. random must be that reply's non-zero randomsso value and
	 * simNo must be 1 or 2; anything else gets 102203.
	 */
	public void selectSimLogin(int simNo, long random, final TokenListener listener) {
		LogUtil.info("selectSimLogin start.");
		
		if (listener == null) {
			LogUtil.info("selectSimLogin, listener is null.");
			return;
		}
		
		if ((1 != simNo && 2 != simNo)|| random == 0) {
			LogUtil.info("selectSimLogin, simno is "+simNo+".");
			callbackToApp(102203, listener);
			return;
		}
		
		if (!isCheckAppSignOk) {
			LogUtil.info("selectSimLogin, check app sign first please.");
			callbackToApp(102202,	listener);
			return;
		}
		
		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putInt("commandid", 16);
		values.putInt("simno", simNo);
		values.putLong("randomsso", random);
		requestService(values, listener);
	}
	
	@Override
	public void registerUser(String appid, String appkey, String phoneNo,
			String password, String validCode, final TokenListener listener) {
		LogUtil.info("registerUser start.");

		if (listener == null) {
			LogUtil.info("registerUser, listener is null.");
			return;
		}
		
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) 
				|| TextUtils.isEmpty(phoneNo) 
				|| TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(validCode)) {
			LogUtil.info("registerUser, input param is null.");
			callbackToApp(102203, listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("username", phoneNo);
		values.putString("password", password);
		values.putString("validcode", validCode);
		
		// Command 10 registers with an SMS check code. registerForRandom sends the same keys as
		// command 18.
		procCheckApp(values, 
				appid, 
				appkey, 
				10);
		
		requestService(values, listener);
	}

	@Override
	public void registerForRandom(String appid, String appkey, String phoneNo,
			String password, String randomCode, TokenListener listener) {
		LogUtil.info("registerUser start.");

		if (listener == null) {
			LogUtil.info("registerUser, listener is null.");
			return;
		}
		
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) 
				|| TextUtils.isEmpty(phoneNo) 
				|| TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(randomCode)) {
			LogUtil.info("registerUser, input param is null.");
			callbackToApp(102203, listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("username", phoneNo);
		values.putString("password", password);
		values.putString("validcode", randomCode);
		
		// Same keys as registerUser, with the random code placed under validcode.
		procCheckApp(values, 
				appid, 
				appkey, 
				18);
		
		requestService(values, listener);
	}
	
	@Override
	public void resetPassword(String appid, String appkey, String phoneNo,
			String newPassword, String validCode, final TokenListener listener) {
		LogUtil.info("resetPassword start.");

		if (listener == null) {
			LogUtil.info("resetPassword, listener is null.");
			return;
		}
		
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) 
				|| TextUtils.isEmpty(phoneNo) 
				|| TextUtils.isEmpty(newPassword)
				|| TextUtils.isEmpty(validCode)) {
			LogUtil.info("resetPassword, input param is null.");
			callbackToApp(102203, listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("username", phoneNo);
		values.putString("password", newPassword);
		values.putString("validcode", validCode);
		
		// Command 11 resets with an SMS code; resetPwdForRandom uses command 19 with the same
		// keys.
		procCheckApp(values, 
				appid, 
				appkey, 
				11);
		
		requestService(values, listener);
	
	}

	@Override
	public void resetPwdForRandom(String appid, String appkey, String phoneNo,
			String newPassword, String randomCode, TokenListener listener) {
		LogUtil.info("resetPwdForRandom start.");

		if (listener == null) {
			LogUtil.info("resetPwdForRandom, listener is null.");
			return;
		}
		
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) 
				|| TextUtils.isEmpty(phoneNo) 
				|| TextUtils.isEmpty(newPassword)
				|| TextUtils.isEmpty(randomCode)) {
			LogUtil.info("resetPwdForRandom, input param is null.");
			callbackToApp(102203, listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("username", phoneNo);
		values.putString("password", newPassword);
		values.putString("validcode", randomCode);
		
		// The random code goes under validcode, as in registerForRandom.
		procCheckApp(values, 
				appid, 
				appkey, 
				19);
		
		requestService(values, listener);
	}

	@Override
	public void changePassword(String appid, String appkey, String phoneNo,
			String oldPassWord, String newPassWord, final TokenListener listener) {
		LogUtil.info("changePassword start.");

		if (listener == null) {
			LogUtil.info("changePassword, listener is null.");
			return;
		}
		
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) 
				|| TextUtils.isEmpty(phoneNo) 
				|| TextUtils.isEmpty(oldPassWord)
				|| TextUtils.isEmpty(newPassWord)) {
			LogUtil.info("changePassword, input param is null.");
			callbackToApp(102203, listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("username", phoneNo);
		// The old password goes under password and the new one under newpassword.
		values.putString("password", oldPassWord);
		values.putString("newpassword", newPassWord);
		
		procCheckApp(values, 
				appid, 
				appkey, 
				12);
		
		requestService(values, listener);

	}

	@Override
	public void setConnectUrl(String url, String smsPort) {
		// Queued with a null listener, so its result reaches no one. It skips the app check and
		// goes out directly as command 33.
		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("connectUrl", url);
		values.putString("connectSmsPort", smsPort);
		values.putInt("commandid", 33);
		
		requestService(values, null);
	}
	
	@Override
	public void checkNewVersion(final TokenListener listener){
		// Sent as command 35 without the app check; processCallback turns a success reply into a
		// plain result.
		final Bundle values = new Bundle();
		values.putInt("commandid", 35);

		requestService(values, listener);
	}

	@Override
	public void getSimInfo(String appid, String appkey, TokenListener listener) {
		LogUtil.info("getSimInfo start.");
		if (listener == null) {
			LogUtil.info("getSimInfo, listener is null.");
			return;
		}

		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
			LogUtil.info("getSimInfo, input param is null.");
			callbackToApp(102203, listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		// Command 36 replies are built by getResultForGetSimInfo in processCallback.
		procCheckApp(values, appid, appkey, 36);
		requestService(values, listener);
	}

	@Override
	public void sendMessage(String appid, String appkey, String dstPhoneNum,
			String content, int simId, TokenListener listener) {
		LogUtil.info("sendMessage start.");
		if (listener == null) {
			LogUtil.info("sendMessage, listener is null.");
			return;
		}

		// simId may be 0, 1 or 2. Any other value gets 102203 before the number is examined.
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)
				|| TextUtils.isEmpty(dstPhoneNum)
				|| TextUtils.isEmpty(content) 
				|| simId < 0 || simId > 2) {
			LogUtil.info("sendMessage, input param is null.");
			callbackToApp(102203, listener);
			return;
		}
		
		// Only digits pass, at least one. Example: "12345" passes; "+12345" and "123 45" are
		// rejected.
		if(!dstPhoneNum.matches("^\\d{1,}$")){
			LogUtil.info("sendMessage, input phoneNum is invalid.");
			callbackToApp(102203, listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("phoneNum", dstPhoneNum);
		values.putString("content", content);
		values.putInt("simId", simId);

		procCheckApp(values, appid, appkey,
				37);

		requestService(values, listener);
	}

	@Override
	public void dial(String appid, String appkey, String dstPhoneNum, int simId,
			TokenListener listener) {
		LogUtil.info("dial start.");
		if (listener == null) {
			LogUtil.info("dial, listener is null.");
			return;
		}

		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)
				|| TextUtils.isEmpty(dstPhoneNum) 
				|| simId < 0 || simId > 2) {
			LogUtil.info("dial, input param is null.");
			callbackToApp(102203, listener);
			return;
		}
		
		// Same digits-only rule as sendMessage; the rejection is logged under the sendMessage
		// label.
		if(!dstPhoneNum.matches("^\\d{1,}$")){
			LogUtil.info("sendMessage, input phoneNum is invalid.");
			callbackToApp(102203, listener);
			return;
		}

		final Bundle values = new Bundle();
		values.putBoolean("isdefault", mIsDefaultUI);
		values.putString("phoneNum", dstPhoneNum);
		values.putInt("simId", simId);

		procCheckApp(values, appid, appkey, 38);
		requestService(values, listener);
	}
	
	/**
	 * Turns any operation into a two-step request. The final commandid is always 2, the app check,
	 * and the real operation rides in nextcommandid along with app key, package name, test flag
	 * and app id. appid is also kept in mAppid for later changeAccount and cleanSSO calls.
	 */
	private void procCheckApp(Bundle values, String appid, String appkey, int commandId) {
		values.putInt("commandid", commandId);
		this.mAppid = appid;
		values.putInt("commandid", 2);
		values.putInt("nextcommandid", commandId);
		values.putString("appkey", appkey);
		values.putString("packagename", mContext.getPackageName());
		values.putBoolean("istest", mIsTest);
		LogUtil.info("procCheckApp, the app packagename is " + mContext.getPackageName());
		values.putString("appid", mAppid);
	}

	private synchronized void requestService(final Bundle values,
			final TokenListener listener) {
		// Queuing runs on a new thread, so the caller never waits on the queue or the bind;
		// sdkVersion is stamped there. Each call starts its own thread, so two calls made back to
		// back may enter the queue in either order.
		new Thread(new Runnable(){
			@Override
			public void run(){
				values.putString("sdkVersion", Config.CMCC_SSO_SDK_VERION);
				addToList(new Request(values, listener));
			}
		}).start();
	}
	
	private synchronized void processRequestFromList() {// 从请求列表中取出请求
		// Returns at once when another request holds the flag. That request's completion calls
		// back here to continue.
		if (!checkRunning()) {
			LogUtil.info("processing is running, pause to process next request...");
			return;
		}
		int size = requests.size();
		// On an empty queue, the flag just claimed by checkRunning is released so the next
		// addToList can start processing.
		if (size <= 0) {
			LogUtil.info("request size is empty, stoping process...");
			setRunning(false);
			return;
		}
		LogUtil.info("processing request, current size: "+size);
		Request request = null;
		synchronized(requests){
			request = requests.remove(0);
		}
		if (request == null) {
			LogUtil.warn("request readed from list is null, stoping process...");
			setRunning(false);
			return;
		}
		setRunning(true);
		// The listener switches before binding, so every completion path reports to this request's
		// caller.
		mListener = request.getCallback();
		// 创建新的连接，准备绑定
		LogUtil.info("ServiceConnection, SSO version[" + com.cmcc.sso.common.Config.CMCC_SSO_VERION + "].");
		// Each request gets a new connection carrying its own bundle to onServiceConnected.
		mServiceConnection = new SConnection(request.getBundle());
		bindService(request.getBundle());
	}

	private void addToList(Request request) {// 将请求加入请求列表
		if (null != request) {
			synchronized(requests){
				requests.add(request);
				LogUtil.info("request received, insert to list, current size: "+requests.size());
			}
			// Starts processing only when idle. Otherwise the request waits until the running one
			// finishes and pulls the next.
			if(!isRunning()){
				processRequestFromList();
			}
		}
	}
	
	/**生成请求的标识号**/
	private long getRequestNumber(){
		// Seeding Random with t makes the offset depend only on the millisecond. Example: t = 5000
		// gives a number from 5000 to 5999.
		long t = System.currentTimeMillis();
		Random r = new Random(t);
		return t + r.nextInt(1000);
	}

	/**
	 * 绑定服务
	 * @param values
	 */
	private synchronized void bindService(final Bundle values) {
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				//检查当前的connection，如果存在，则移除connection、解除绑定
				if (mServiceConnection != null) {
					// Disables the disconnect report so this unbind does not end the request with
					// 102001, then re-enables it for the new binding.
					mServiceConnection.setNeedCallbackForDisconnect(false);
					try {
						mContext.getApplicationContext().unbindService(mServiceConnection);
					} catch (Exception e) {
						//当移除了某个service后，unbindService时会抛出exception
					}
					mIService = null;
				}
				mServiceConnection.setNeedCallbackForDisconnect(true);

				// service名。
				Intent intent = new Intent();
				// The intent names the calling app's own package, so binding only succeeds if that
				// package provides SsoService.
				intent.setClassName(mCurrentAppPkgName, NAME_SSOSERVICE);
				// 获取服务 
				if (!mContext.getApplicationContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
					LogUtil.error("bind current app service["+mCurrentAppPkgName+"] failed.");
					try{
						//绑定失败时，下一命令为5或6则仍然采用简单请求
						int nextCommandId = values.getInt("nextcommandid");
						// getInt yields 0 when nextcommandid is absent, so only follow-up commands
						// 5 and 6 get the HTTP fallback.
						if(nextCommandId == 5 
								|| nextCommandId == 6){
							LogUtil.debug("trying to use simple quick http request.");
							// The fallback reports through mSimpleCallback, which does not check
							// request numbers.
							new SimpleQuickHttpRequest().excute(mContext, values, 
									mSimpleCallback);
							return null;
						}
					}catch(Exception e){
						LogUtil.warn("no next command");
					}
					// Ends the request through the queue path, so the next request can start.
					callbackToApp(102001);
				} else {
					LogUtil.debug("bind service[" + mCurrentAppPkgName+ "] SUCCESS.");
				}
				return null;
			}	
		}.execute(null, null, null);
	}
	
	/**
	 * Returns false only when a timer is already armed. It returns true with no timer under the
	 * default UI, and otherwise true after arming one.
	 */
	private synchronized boolean prepareTimer(final Bundle bundle){
		if(overdueTimer != null){
			return false;
		}
		long overdueTime = 0l;
		if(mIsDefaultUI){
			LogUtil.debug("default ui disable overdue timer!");
			return true;
		}else{
			overdueTime = OVERDUETIMESHORT;
		}
		//如果使用短信免密登录，则本地收集短信环节的超时时间变长
		int currentCommand = bundle.getInt("commandid");
		int nextCommand = bundle.getInt("nextcommandid");
		// Only startGetToken produces command 3, and it always sets logintype, so the lookup has a
		// value here.
		if((currentCommand == 3 
				|| nextCommand == 3) 
				&& bundle.getString("logintype").indexOf("datasms") >= 0){
			overdueTime = OVERDUETIMELONG;
		}
		overdueTimer = new Timer();
		overdueTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// currentReqNumber becomes -1 first so a reply racing the timeout is dropped by
				// mCallback. 102302 then ends the request and advances the queue.
				LogUtil.error("call sso service overdued!");
				clearOverdueTimer();
				currentReqNumber = -1;
				callbackToApp(102302);
			}
		}, overdueTime);
		LogUtil.debug("overdue timer prepared: "+overdueTime+" ms!");
		return true;
	}
	
	/**
	 * With no timer armed, cancel throws and the exception is swallowed. The field ends null
	 * either way, so prepareTimer can arm the next one.
	 */
	private synchronized void clearOverdueTimer(){
		LogUtil.debug("clearOverdueTimer called!");
		try{
			overdueTimer.cancel();
		}catch(Exception ex){
		}
		overdueTimer = null;
	}

	/**
	 * 调用SSO服务，发送数据，请求回调
	 * @param values
	 */
	private void callSso(final Bundle values) {
		// The timer is prepared first; if one is still armed, the request fails with 102204 before
		// any number is assigned.
		if(!prepareTimer(values)){
			callbackToApp(102204);
			return;
		}
		// The number is set before the IPC call, so a fast reply on a binder thread already
		// matches currentReqNumber.
		currentReqNumber = getRequestNumber();
		values.putLong("reqestNumber", currentReqNumber);// 设置请求标识号
		try {
			// A RemoteException ends the request with 102001, so the queue moves on.
			mIService.callback(values, mCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
			callbackToApp(102001);
		}
	}

	/**
	 * 接收SSO服务返回消息并处理的执行过程，
	 * @param bundle
	 */
	private synchronized void processCallback( final Bundle bundle) {
		// 获取返回码
		int resultCode = bundle.getInt("resultCode");
		int commandId = bundle.getInt("commandid");
		LogUtil.info("SDK CALLBACK: commandid = "+commandId);
		
		JSONObject jsonobj = null;
		// 102000 is success. It marks the app check as passed and builds the JSON by the command
		// the reply names; token commands 3–6 and 16 also store passid.
		if (102000 == resultCode) {
			this.isCheckAppSignOk = true;
			
			switch (commandId) {
			case 3:
			case 4:
			case 5:
			case 6:
			case 16:
				jsonobj = AuthnResult.getResultForToken(bundle);				
				mPassId = bundle.getString("passid");
				break;
			case 17:
				jsonobj = AuthnResult.callbackForRandom(resultCode, bundle.getString("validcode"));
				break;
			case 7:
			case 8:
				jsonobj = AuthnResult.getUserList(bundle);
				break;
			case 9:
			case 35:
				jsonobj = AuthnResult.getResult(resultCode, null, -1L);
				break;
			case 36:
				jsonobj = AuthnResult.getResultForGetSimInfo(bundle);
				break;
			default:
				jsonobj = AuthnResult.getResult(resultCode, null, -1L);
				break;
			}
		}else{
			// 102300 asks the app to pick a SIM. It also marks the check passed and carries
			// randomsso, which the app hands to selectSimLogin.
			if(102300 == resultCode){
				this.isCheckAppSignOk = true;
				long random = bundle.getLong("randomsso");
				jsonobj = AuthnResult.getResult(resultCode, bundle.getString("resultString"), random);
			}else{
				jsonobj = AuthnResult.getResult(resultCode, bundle.getString("resultString"), -1);
			}
			// A failed command 9 is reported from its code alone through callbackToApp(int), so
			// resultString is not included.
			if(commandId == 9 ){
				LogUtil.info(jsonobj.toString());
				callbackToApp(resultCode);
				return;
			}
		}
		LogUtil.info(jsonobj.toString());
		callbackToApp(jsonobj);
	}

	/**
	 * 接收sso服务返回消息的回调函数。
	 */
	private IPCCallback mCallback = new IPCCallback.Stub() {
		@Override
		public void callback(final Bundle bundle) throws RemoteException {
			// Replies for an older or timed-out request are ignored. The current request stays
			// open until its own reply, a timeout or a disconnect.
			long reqNum = bundle.getLong("reqestNumber");
			if (reqNum != currentReqNumber) {
				LogUtil.warn("SDK CALLBACK: invalid request number["+reqNum+"], ignored ");
				return;
			}
			processCallback(bundle);
		}
	};
	
	private SimpleQuickHttpRequest.Callback mSimpleCallback = new SimpleQuickHttpRequest.Callback(){

		@Override
		public void callback(Bundle bundle) {
			processCallback(bundle);
		}
	};
	
	/**
	 * Holds the bundle to send once bound. Its disconnect report can be switched off while
	 * bindService unbinds.
	 */
	private class SConnection implements ServiceConnection {
		private Bundle values = null;
		private boolean needCallbackForDisconnect = true;
		
		public SConnection(Bundle values){
			this.values = values;
		}
		
		public boolean isNeedCallbackForDisconnect() {
			return needCallbackForDisconnect;
		}

		public void setNeedCallbackForDisconnect(boolean needCallbackForDisconnect) {
			this.needCallbackForDisconnect = needCallbackForDisconnect;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {	
			mIService = ISsoService.Stub.asInterface(service);
			if (mIService == null) {
				LogUtil.info("com.cmcc.sso.service.SsoService get token, mIService = null.");
			} else {
				callSso(this.values);
			}		
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// No report when the flag was turned off before the unbind.
			if(isNeedCallbackForDisconnect()){
				callbackToApp(102001);
			}
		}
	}
	
	/**
	 * 释放服务
	 */
	private void unbindService() {
		// Clears the timer again, so it can be called on its own. Unbind errors for a connection
		// that is not bound are swallowed.
		clearOverdueTimer();
		//判断服务连接是否为空
		if (mServiceConnection != null) {
			try {
				mContext.getApplicationContext().unbindService(mServiceConnection);
			} catch (Exception e) {
			}
		}
		mIService = null;
	}
	
	/**
	 * 获取token结果回调函数
	 * @param jsonobj
	 * @param tokenListener
	 */
	private void callbackToApp(JSONObject jsonobj, TokenListener tokenListener){
		// Direct reporting for input errors. It does not touch the queue, timer or running flag,
		// and a null listener means no callback.
		if (tokenListener != null) {
			LogUtil.debug(jsonobj.toString());
			try {
				tokenListener.onGetTokenComplete(jsonobj);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void callbackToApp(int code, TokenListener tokenListener) {
		callbackToApp(AuthnResult.getResult(code), tokenListener);
	}

	private void callbackToApp(JSONObject jsonobj) {
		// Reached for every finished queued request, and it is what releases the running flag. The
		// listener is cleared before the next request sets its own.
		clearOverdueTimer();// 先清除定时任务
		unbindService();// 解绑服务
		if (mListener != null) {
			LogUtil.debug(jsonobj.toString());
			try {
				mListener.onGetTokenComplete(jsonobj);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			mListener = null;
		}
		// 回调请求结束
		setRunning(false);
		LogUtil.debug("request process finished, starting process next request...");
		// Continues straight into the next queued request on the same thread.
		processRequestFromList();
	}

	private void callbackToApp(int code) {
		callbackToApp(AuthnResult.getResult(code));
	}
	
}
