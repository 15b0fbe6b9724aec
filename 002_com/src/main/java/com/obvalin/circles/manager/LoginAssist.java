/*
 * Logs in through an SSO SDK and a login server. It fetches an access token with the SDK's
 * AuthnHelper, posts it to the login endpoint, and reports the result to a response handler, the
 * registered listeners, the caller's listener and any queued callbacks. The mIsLogining flag lets
 * only one fetch run at a time: later requests wait in taskList4CallBack and are answered together
 * when the post succeeds or fails, after which the flag resets and the queue empties. An
 * Activity-based getInstance or refreshActivity must run first, because only those create the
 * static mHelper. It also sends heartbeat posts and SMS code requests.
 */
package com.obvalin.circles.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.cmcc.sso.sdk.auth.TokenListener;
import com.obvalin.circles.R;
import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.CircleHttpClient;
import com.obvalin.circles.response.LoginResponse;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.log.LogF;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 登录类，负责与SSO交互
 */
public class LoginAssist {
	public static final String TAG = LoginAssist.class.getSimpleName();
	/**
	 * Shared singleton; getInstance() returns null until one of the factory methods or
	 * refreshActivity has created it.
	 */
	private static LoginAssist mInstance;
	/**
	 * Static and set only by the Activity-taking constructor; getInstance4SDK does not create it,
	 * and clear() sets it back to null.
	 */
	public static AuthnHelper mHelper;
	
	private static ReentrantLock mLock = new ReentrantLock();
	
	public static final String START_ACTIVITY_FLAG = "com.obvalin.circles.RCSEntryAction";
	
	public static final String EXIT_ACTIVITY_FLAG = "Exit_Activity_flag";
	
	public static final int FAILURE_CODE_TOKEN_TIMEOUT = -1;
	private LoginAndHeartBeatResponseHandler mResponseHandler;
	/**
	 * The Activity given to AuthnHelper; dealSSOJsonStr checks its class name to decide whether to
	 * notify the caller.
	 */
	private Context mAuthnContext;
	/**
	 * Set only by refreshActivity; prefs writes, broadcasts, toasts and main-looper callbacks all
	 * read it.
	 */
	public Context mContext;
	
	/**
	 * Long-lived listeners that hear every failure but, in this class, no success; duplicates are
	 * refused by addObtainTokenListener.
	 */
	public List<ObtainTokenListener> mTokenListenerList = new Vector<ObtainTokenListener>();
	public boolean mIsLogining = false; //判断是否请求SSO接口
	
	/**
	 * Callers that asked for a token while a fetch was already running; they are answered when
	 * that fetch ends, then the list is cleared.
	 */
	public LinkedList<ObtainTokenListener> taskList4CallBack = new LinkedList<ObtainTokenListener>();
	
	private LoginAssist(Activity activity) {
		initHelper(activity);
	}
	
	public LoginAssist() {
	}
	
	private void initHelper(Activity activity) {
		mHelper = new AuthnHelper(activity);
		mAuthnContext = activity;
		mHelper.setDefaultUI(false);
	}

	/**
	 * Only the first call's Activity is used; later Activities are ignored until refreshActivity
	 * rebinds.
	 */
	public static LoginAssist getInstance(Activity activity){
		if (mInstance == null) {
			mInstance = new LoginAssist(activity);
		}
		return mInstance;
	}
	
	/** SDK 获取Token的时候使用 */
	public static LoginAssist getInstance4SDK(){
		if (mInstance == null) {
			mInstance = new LoginAssist();
		}
		return mInstance;
	}
	
	public static LoginAssist getInstance(){
		return mInstance;
	}
	
	public interface ObtainTokenListener{
		/** 登录成功 */
		public void onLoginSuccess();
		/** 登录失败 */
		public void onLoginFailure(int resultCode,String errorMessage);
	}
	
	public void addObtainTokenListener(ObtainTokenListener obtainTokenListener){
	 	if (!mTokenListenerList.contains(obtainTokenListener)) {
	 		mTokenListenerList.add(obtainTokenListener);
		}
	}
	
	public void removeObtainTokenListener(ObtainTokenListener obtainTokenListener){
		if (mTokenListenerList.contains(obtainTokenListener)) {
			mTokenListenerList.remove(obtainTokenListener);
		}
	}
	
	/** 获取token，正在获取时将回调加入等待列表 */
	synchronized void getAccessTokenFromCMCC(final CircleHttpClient httpclient,final ObtainTokenListener listener4SDK) {
		// A fetch is in flight, so this listener only waits in the queue and is answered later by
		// executeOtherCallBack4Success or executeOtherCallBack4Failure.
		if (this.mIsLogining) {
			this.taskList4CallBack.add(listener4SDK);
			LogF.d(TAG, "等待执行的任务个数 ： taskList4CallBack.size()="+taskList4CallBack.size());
		} else {
			this.mIsLogining = true;
			LogF.d(TAG, "开始获取token操作");
			// Start time of the fetch; success overwrites it with the finish time and failure
			// resets it to 0.
			Account.setLastMills4RecordGetToken(System.currentTimeMillis());
			mHelper.getAccessToken("YOUR_APP_ID", "YOUR_APP_KEY", "", "default", new TokenListener() {
				public void onGetTokenComplete(final JSONObject jsonobj) {
				    dealSSOJsonStr(jsonobj,httpclient,listener4SDK);
				}
			});
		}
	}
	
	public interface GetNewTokenListener{
		public void onSucess(String accessToken);
	}
	
	/** 非阻塞的同步方法 */
	public synchronized void getAccessTokenFromCMCCForRedPaper(final GetNewTokenListener listener){
		// Has no mIsLogining check and no queue, so it can run alongside another fetch. The
		// listener hears only resultCode 102000 with a token; other codes and JSON errors are
		// silent.
		LogF.d(TAG, "开始获取token操作");
		Account.setLastMills4RecordGetToken(System.currentTimeMillis());
		mHelper.getAccessToken("YOUR_APP_ID", "YOUR_APP_KEY", "", "default", new TokenListener() {
            public void onGetTokenComplete(JSONObject jsonobj) {
                int resultCode = jsonobj.optInt("resultCode", -1);
                if (resultCode == 102000) {
                    try {
                        final String token = jsonobj.getString("token");
                        listener.onSucess(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
	}
	
	/** 按指定条件获取token */
	void getAccessTokenByCondition(int select,String type, String delegate, final CircleHttpClient httpclient, final ObtainTokenListener listener){
		// Not synchronized, unlike the other fetch, but uses the same flag and queue.
		if (!mIsLogining) {
			this.mIsLogining = true;
			mHelper.getAccessTokenByCondition("YOUR_APP_ID", "YOUR_APP_KEY", select, type, delegate, new TokenListener() {
				public void onGetTokenComplete(final JSONObject jsonobj) {
					dealSSOJsonStr(jsonobj,httpclient,listener);
				}
			});
		} else {
			this.taskList4CallBack.add(listener);
		}
	}
	
	void sendSmsCode4Login(String phone){
		mHelper.getSmsCode("YOUR_APP_ID", "YOUR_APP_KEY",phone, "3", new TokenListener() {
			@Override
			public void onGetTokenComplete(JSONObject jsonobj) {
				// A missing resultCode reads as -1, so only an explicit 102000 shows the toast,
				// which needs mContext to be set.
				int resultCode = jsonobj.optInt("resultCode", -1);
				if (resultCode == 102000) {
					Toast.makeText(getCurrentContext(), R.string.login_temp_sms_state_tip, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	

	/** 用token使accesstoken失效 */
	public void invalidateToken(final CircleHttpClient httpclient, final String token, final ObtainTokenListener listener) {
		// The token goes into Account before the post; on success it is read back from Account and
		// committed to the user info prefs.
		Account.setToken(token);
		
		httpclient.post("http://203.0.113.10:80/circles/person/login", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				LogF.d(TAG, "invalidate onSuccess statusCode" + statusCode + "  content = " + content);
				if (mResponseHandler != null) {
					mResponseHandler.onLoginSuccess(statusCode, content);
				}
				// The prefs write and the replay of queued callbacks happen only when a caller
				// listener was given; otherwise the queue is cleared below without being answered.
				if (listener != null) {
					SharedPreferences sharedPreferences = Account.getUserInfoSharedPreferences(mContext);
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putString("user_token",Account.getToken());
					edit.commit();
					
					listener.onLoginSuccess();
					executeOtherCallBack4Success();
				}
				
				// Safe to clear after replaying, because the replay loop has already captured
				// every queued listener before returning.
				onLoginSuccess4OnlyChangeFlag();
				checkCleanSSO(content);
				
			}

			@Override
			public void onFailure(Throwable error, String content) {
				LogF.d(TAG, "invalidate token  onFail content= " + content +" error = " + error.getMessage());
				// Defaults to -1 and the raw content unless the error is an HttpResponseException
				// carrying a status and message.
				int statusCode = -1;
				String message = content;
				if (error instanceof HttpResponseException) {
					HttpResponseException exception = (HttpResponseException) error;
					statusCode = exception.getStatusCode();
					message = exception.getMessage();
				}
				if (mResponseHandler != null) {
                    // An SSL handshake cause whose message contains "validation time" is reported
                    // to the response handler as 123456; the listeners below still get statusCode.
                    if (error != null && error.getCause() != null
                            && error.getCause() instanceof SSLHandshakeException
                            && error.getCause().getMessage().contains("validation time")) {
                    	mResponseHandler.onLoginFailure(123456, message);
                    } else {
                    	mResponseHandler.onLoginFailure(statusCode, message);
					}
				}

				for (ObtainTokenListener listener : mTokenListenerList) {
					listener.onLoginFailure(statusCode, message);
				}
				super.onFailure(error, content);
				if (listener != null) {
					listener.onLoginFailure(statusCode, message);
					executeOtherCallBack4Failure(statusCode);
				}
				
				onLoginFailure4OnlyChangeFlag();
			}
			
		});
	}
	
	/** 查询服务器返回的错误码，处理CMCC sso 返回的错误码 */
	private void checkCleanSSO(String content) {
		// Maps server statuses to SSO codes and broadcasts only for the mapped ones; for example
		// status 412 sends the clean broadcast with code 103115, while 200 or 500 send nothing.
		boolean isCleanSSO = false;
		LoginResponse loginResponse = BaseLoginManager.getLoginManager(mContext).getLoginResponse(content);
		int errorCode = loginResponse.status;//服务器返回的错误码
		int code = -1; //sso的错误码

		switch (loginResponse.status) {
		case 411:
			isCleanSSO = true;
			code = 103114;
			break;
		case 412:
			isCleanSSO = true;
			code = 103115;
			break;
		case 414:
			isCleanSSO = true;
			code = 103117;
			break;
		case 416:
			isCleanSSO = true;
			code = 103122;
			break;

		default:
			code = errorCode;
			break;
		}
		if (isCleanSSO) {
			Intent intent = new Intent();
			intent.setAction("com.sdk.circles.clean.sso");
			intent.putExtra("com.sdk.circles.sso.code", code);
			// With no context bound, the mapped case is dropped silently.
			if (mContext != null) {
				mContext.sendBroadcast(intent);
			}
		}
	}

	/**
	 * The times value is passed unchanged to the handler's heartbeat callbacks.
	 */
	void pacemaker(final CircleHttpClient httpclient,final int times) {
		httpclient.post("http://203.0.113.10:80/circles/comment/heartbeat?", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				LogF.d(TAG, "HeartBeat  onSuccess statusCode=" + statusCode + " content=" + content);
				if (null != mResponseHandler) {
					mResponseHandler.onHeartBeatSuccess(statusCode, content, times);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				LogF.d(TAG, "HeartBeat  onFailure error=" + error + " content=" + content);
				if (null != mResponseHandler) {
					mResponseHandler.onHeartBeatFailure(error, content, times);
				}
				super.onFailure(error, content);
			}
		});
	}
	
	/**
	 * Ends a fetch: clears the in-flight flag so the next request starts a new fetch instead of
	 * queueing.
	 */
	private void onLoginSuccess4OnlyChangeFlag() {
		LogF.d(TAG, " 执行  mLock.unlock();");
		Account.setLastMills4RecordGetToken(System.currentTimeMillis());
		this.mIsLogining = false;
		taskList4CallBack.clear();
		
		LogF.d(TAG, "清理复位 完毕 taskList4CallBack.size= " + taskList4CallBack.size());
	}
	
	private void onLoginFailure4OnlyChangeFlag() {
		LogF.d(TAG, " 执行  mLock.unlock();");
		// Unlike success, the failure path resets the fetch timestamp to 0.
		Account.setLastMills4RecordGetToken(0L);
		this.mIsLogining = false;
		taskList4CallBack.clear();
		
		LogF.d(TAG, "清理复位 完毕 taskList4CallBack.size= " + taskList4CallBack.size());
	}

	void setLoginResponseHandler(LoginAndHeartBeatResponseHandler responseHandler) {
		this.mResponseHandler = responseHandler;
	}
	

	interface LoginAndHeartBeatResponseHandler {
		void onLoginSuccess(int statusCode, String content);
		void onLoginFailure(int statusCode, String message);
		void onHeartBeatSuccess(int statusCode, String content, int times);
		void onHeartBeatFailure(Throwable error, String content, int times);
	}

	/**处理sso返回的json字符串*/
	private void dealSSOJsonStr(final JSONObject jsonobj, final CircleHttpClient httpclient, final ObtainTokenListener listener) {
		LogF.d(TAG, "onGetTokenComplete,jsonobj = " + jsonobj.toString());
		try {
			int errorcode = jsonobj.optInt("resultCode", -1);
			// Any code other than 102000, including -1 for a missing resultCode, is a failure; the
			// listed codes also make the SDK clean its SSO state, ignoring that call's result.
			if (errorcode != 102000) {
				switch (errorcode) {
				case 103113:
				case 103114:
				case 103115:
				case 103116:
				case 103117:
				case 103118:
				case 103122:
					mHelper.cleanSSO(new TokenListener() {
						public void onGetTokenComplete(JSONObject jsonobj) {}});
					break;
				}
				
				if (mResponseHandler != null) {
					mResponseHandler.onLoginFailure(errorcode, "获取token失败");
				}
				LogF.d(TAG, "get token  error, errorcode = " + errorcode);
				for (ObtainTokenListener tokenListener : mTokenListenerList) {
					tokenListener.onLoginFailure(errorcode, "get token error");
				}
				
				// When the auth Activity's simple name contains "Launcher", the caller's listener
				// and the queued callbacks are not told of the failure, though the queue is still
				// cleared.
				if (!mAuthnContext.getClass().getSimpleName().contains("Launcher")) {
					if (listener != null) {
						listener.onLoginFailure(errorcode, "获取token失败");
					}
					executeOtherCallBack4Failure(errorcode);
				}
				synchronized (getInstance()) {
					onLoginFailure4OnlyChangeFlag();
				}
			} else {
				// getString throws if "token" is missing, which sends control to the catch branch
				// below.
				String token = jsonobj.getString("token");
				LogF.d(TAG, "get token  successed, begin invalidatetoken");
				invalidateToken(httpclient,token,listener);
			}
		} catch (JSONException e) {
			if (mLock.isHeldByCurrentThread()) {
				mLock.unlock();
			}
			LogF.d(TAG, " 执行  mLock.unlock();");
			e.printStackTrace();
			LogF.d(TAG, "e = " + e);
			if (mResponseHandler != null) {
				// The handler gets -2 and the registered listeners -1; the caller's listener and
				// queued callbacks are not notified in this branch.
				mResponseHandler.onLoginFailure(-2, e.toString());
			}
			for (ObtainTokenListener tokenListener : mTokenListenerList) {
				tokenListener.onLoginFailure(-1, "get token error");
			}
			
			onLoginFailure4OnlyChangeFlag();
		}
		
	}
	
	private void executeOtherCallBack4Success() {
		// Each call makes a new cached pool; every task only posts to the main looper, so the
		// listeners run on the main thread, and mContext must be non-null.
		ExecutorService executorService = Executors.newCachedThreadPool();
		for (final ObtainTokenListener listener : taskList4CallBack) {
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.onLoginSuccess();
						}
					});
				}
			});
		}
	}
	
	private void executeOtherCallBack4Failure(final int resultCode) {
		ExecutorService executorService = Executors.newCachedThreadPool();
		for (final ObtainTokenListener listener : taskList4CallBack) {
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.onLoginFailure(resultCode, "get token error");
						}
					});
				}
			});
		}
	}
	
	/**
	 * Adds to the queue without checking mIsLogining, so the listener is answered only if a fetch
	 * later ends with a replay.
	 */
	public void addCallBack2TaskList4SDK(ObtainTokenListener listener) {
		if (taskList4CallBack == null) {
			taskList4CallBack = new LinkedList<ObtainTokenListener>();
		}
		taskList4CallBack.add(listener);

	}

	/**
	 * Drops the registered listeners and handler and clears the flag, but leaves queued callbacks
	 * in taskList4CallBack.
	 */
	void signOut() {
		mTokenListenerList.clear();
		mResponseHandler = null;
		mIsLogining = false;
	}

	public void refreshActivity(Activity activity) {
		// Replaces the singleton with a new instance and a new static AuthnHelper. Listeners,
		// queue and handler stay on the old instance; only mContext is set on both.
		mInstance = new LoginAssist(activity);
		mInstance.mContext = activity;
		mContext = activity;
	}

	public Context getCurrentContext() {
		return this.mContext;
	}

	public static void clear() {
		// Drops the instance and the helper, so getInstance() then returns null until one is
		// created again.
		if (null != mInstance) {
			mInstance = null;
		}
		
		if (null != mHelper) {
			mHelper = null;
		}
	}
}
