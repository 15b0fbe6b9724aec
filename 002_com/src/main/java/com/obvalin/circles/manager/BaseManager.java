/*
 * Base class for data managers, holding the Context, a per-user database helper, a main-thread
 * Handler, a five-thread pool shared by all managers, and a CircleHttpClient. Each manager passes
 * itself to LoginAssist as the ObtainTokenListener and forwards results to the listener stored by
 * the last refreshToken call. The HTTP client's token proxy posts to the main thread and runs
 * getNewTokenOperation. That method either asks the SDK host for a token by broadcast or calls
 * refreshToken, and on failure code 102201 it broadcasts a return to the login page.
 */
package com.obvalin.circles.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obvalin.circles.db.DatabaseHelper;
import com.obvalin.circles.http.CircleHttpClient;
import com.obvalin.circles.http.FetchTokenProxy;
import com.obvalin.circles.http.TokenListener;
import com.obvalin.circles.manager.BaseLoginManager.LoginType;
import com.obvalin.circles.manager.LoginAssist.ObtainTokenListener;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseManager implements ObtainTokenListener
{
	public static final String TAG = BaseManager.class.getSimpleName();
	protected Context mContext;
	protected DatabaseHelper mDbHelper;
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Because the pool is static, every manager's executeDBOperation tasks share these five
	 * threads, and further tasks wait in its queue.
	 */
	protected static ExecutorService sDataBasePool = Executors.newFixedThreadPool(5);

	protected LoginAssist mLoginAssist;
	/**
	 * Holds only the listener from the latest refresh call; a listener still waiting from an
	 * earlier call is overwritten.
	 */
	protected LoginAssist.ObtainTokenListener mObtainTokenListener4BaseManager;
	protected DBInit init = null;

	// 上下文信息类
	protected CircleContext mCircleContext = CircleContext.getCircleContext();

	/**
	 * The database is named after the current user id, so Account must be loaded before this runs;
	 * with no user the name is "0". init runs last, after the helper and LoginAssist are set.
	 */
	void setContext(Context context) {
		mContext = context;
		mDbHelper = new DatabaseHelper(mContext, String.valueOf(Account.getUserId()));
		LogF.i(TAG, "token  >>>>>>  new DatabaseHelper(mContext,Account.getUserId  --- " + Account.getUserId());
		if(Constant.isSDK){
            mLoginAssist = LoginAssist.getInstance4SDK();
        }else{
            mLoginAssist = LoginAssist.getInstance();
        }

		mDbHelper.getReadableDatabase();
		init();
	}

	public void init() {
	}

	/**
	 * This manager is passed as the listener, so the result returns through onLoginSuccess or
	 * onLoginFailure below and is forwarded to the stored listener. If LoginAssist has no
	 * instance, the caller gets failure 102201 directly.
	 */
	void refreshToken(final ObtainTokenListener listener) {
		mObtainTokenListener4BaseManager = listener;
		if (LoginAssist.getInstance() != null) {
			LoginAssist.getInstance().getAccessTokenFromCMCC(httpClient, BaseManager.this);
		} else {
			LogF.d(TAG, "LoginAssist.getInstance() is NULL~~");
			if (listener != null) {
				LogF.d(TAG, "listener is NOT NULL~~~~ listener.onLoginFailure(AuthnConstants.CLIENT_CODE_AUTOLOGIN_FAILED");
				// 102201: 自动登陆失败
				listener.onLoginFailure(102201, "LoginAssist is null");
			}
		}
	}

	/**
	 * The stored listener itself goes to LoginAssist here, so this class's forwarding methods are
	 * bypassed.
	 */
	void refreshToken4SDK(String appId, final ObtainTokenListener listener) {
		LogF.d(TAG, "refreshToken4SDK start");
		mObtainTokenListener4BaseManager = listener;
		LoginAssist.getInstance4SDK().invalidateToken(httpClient, appId, mObtainTokenListener4BaseManager);

	}

	void refreshToken4LoginType(LoginType loginType, final ObtainTokenListener listener, String account, String password) {
		// 2: 帐号密码登陆, 3: 验证码登陆
		if (loginType == LoginType.AUTHN_ACCOUNT_PASSWORD) {
			LoginAssist.getInstance().getAccessTokenByCondition(2, account, password,
					httpClient, BaseManager.this);
		} else {
			LoginAssist.getInstance().getAccessTokenByCondition(3, account, password,
					httpClient, BaseManager.this);
		}

	}

	void sendSmsCode(String phone) {
		LoginAssist.getInstance().sendSmsCode4Login(phone);
	}

	/**
	 * times is the heartbeat retry count carried by the alarm intent.
	 */
	void pacemaker(int times) {
		LoginAssist.getInstance().pacemaker(httpClient, times);
	}

	protected enum DBInit {
		FIRST, UPDATE, NORMAL
	};

	protected void executeDBOperation(Runnable runnable) {
		sDataBasePool.execute(runnable);
	}

	public static interface LoadDataListener<T> {
		public void onFinish(List<T> list, LoadFrom from);

		public void onFailed(String message);
	}

	public static class SimpleLoadlistenerImpl<T> implements LoadDataListener<T> {
		@Override
		public void onFinish(List<T> list, LoadFrom from) {
		}

		@Override
		public void onFailed(String message) {
		}
	}

	public static interface StatusListener {
		public void onFinish(StatusResponse response, Object object);

		public void onFailed(int errorCode, String content, Object object);
	}

	public static enum LoadFrom {
		CACHE, DB, SERVER
	}

	@Override
	public void onLoginSuccess() {
		if (mObtainTokenListener4BaseManager != null) {
			mObtainTokenListener4BaseManager.onLoginSuccess();
		}
	}

	public abstract void onDestory();

	@Override
	public void onLoginFailure(int errorCode, String content) {
		if (mObtainTokenListener4BaseManager != null) {
			mObtainTokenListener4BaseManager.onLoginFailure(errorCode, content);
		}
	}

	protected CircleHttpClient httpClient = new CircleHttpClient();

    /**
     * httpClient is set by its field initializer before this body runs, even though it is declared
     * above. The proxy posts to mHandler, so a token refresh always starts on the main thread.
     */
    public BaseManager() {
        httpClient.setFetchTokenProxy(new FetchTokenProxy() {

            @Override
            public void getToken(final TokenListener listener) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        getNewTokenOperation(listener);
                    }
                });
            }
        });
    }

    /**
     * In SDK mode the callback is queued in LoginAssist and the host is asked by broadcast to
     * refresh the token. Otherwise refreshToken runs, and on a 102201 failure two broadcasts
     * follow: one to close activities, then one to open the login page.
     */
    private void getNewTokenOperation(final TokenListener listener) {
        if(Constant.isSDK){
            LoginAssist.getInstance4SDK().addCallBack2TaskList4SDK(new ObtainTokenListener() {

                @Override
                public void onLoginSuccess() {
                    listener.onSuccess(Account.getToken());
                }

                @Override
                public void onLoginFailure(int errorCode, String content) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }

            });
            SdkInitManager.getInstance().setTokenType(0);
            Intent showRooCmsDilaogIntent = new Intent();
            showRooCmsDilaogIntent.setAction("com.sdk.circles.RefrehToken");
            mContext.sendBroadcast(showRooCmsDilaogIntent);
        }else{
            refreshToken(new ObtainTokenListener() {

                @Override
                public void onLoginSuccess() {
                    listener.onSuccess(Account.getToken());
                }

                @Override
                public void onLoginFailure(int errorCode, String content) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    // 102201 is the code refreshToken reports itself when LoginAssist has no
                    // instance.
                    if (errorCode == 102201) {
                        LogF.d(TAG, "baseManager refreshToken fail code= " + errorCode + "  intentLogOut and reLoginIn  ");
                        Intent intent = new Intent();
                        intent.setAction("Exit_Activity_flag");
                        mContext.sendBroadcast(intent);
                        intent = new Intent();
                        intent.setAction("com.obvalin.circles.RCSEntryAction"); // 启动登录页面
                        mContext.sendBroadcast(intent);
                    }
                }

            });
        }
    }

	protected void showToast(int resid) {
		showToast(mContext.getString(resid));
	}

	/**
	 * Posting to the main-looper Handler lets code on pool threads show a toast.
	 */
	protected void showToast(final String toast) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
