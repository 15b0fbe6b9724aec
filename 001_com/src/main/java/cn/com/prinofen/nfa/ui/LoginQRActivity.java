/*
 * Confirms a PC login that was started by scanning a QR code. The scanned PC token arrives as the
 * QRCORD_PCTOKEN intent extra, and the accept button sends it to the server. Accepting first makes
 * sure a phone access token exists, reusing the saved one or requesting one from SimInfoManager,
 * and then qrLogin calls doGeneratePcToken with the PC token. Results from the asynchronous
 * callbacks are passed to the handler field, where what 1 continues with a fresh token and what 0
 * reports success and closes the screen. needRetry is shared by the click handler, getAccessToken
 * and reQrLogin.
 */
package cn.com.prinofen.nfa.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.com.prinofen.nfa.R;

import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;
import com.example.native_friend_apk_service.action.contact.ContactManager;
import com.example.native_friend_apk_service.actionproxy.RequestCallback2;
import com.example.native_friend_apk_service.actionproxy.request.PcTokenRequest;
import com.example.native_friend_apk_service.protocol.ErrorCodes;
import com.example.native_friend_apk_service.protocol.response.PcTokenResponse;
import com.example.native_friend_apk_service.session.LoginSession;
import com.example.native_friend_apk_service.util.NetworkStatus;

/**
 * 登录扫描设备。
 * 
 */
public class LoginQRActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only TOKEN_TYPE_LOGIN makes getAccessToken go on to qrLogin; any other value just obtains
     * and stores a token.
     */
    private static final int TOKEN_TYPE_LOGIN = 1;
    private static final int TOKEN_TYPE_RETRY = 10;

    private Button acceptLoginBt;  //同意登录按钮
    private Button cancleBt; //取消登录按钮
    private SharedPreferences mSharedPreferences;
    private DeleteProgressDialog progressDialog;
    private Handler mHandler = new Handler();
    private final String Tag = "LoginQRActivity";
    private String pcToken = null;
    /**
     * Reset to true on every accept tap and cleared by the first retry in reQrLogin, so reQrLogin
     * retries once per tap before giving up.
     */
    private boolean needRetry = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accept_qr_login_layout);
        setTitle("");// 去掉标题栏，在customActionBar的TextView处显示该字段
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.accept_qr_login_bt) {
		 YoushuUtil.onEventVersionNew(LoginQRActivity.this, "set",
	    		"000077");//登录同意
            // An empty extra means the scan produced no PC token, so nothing is sent.
            if (TextUtils.isEmpty(pcToken)) {
                Toast.makeText(getApplicationContext(), "二维码错误，请重试", Toast.LENGTH_SHORT).show();
            } else {
            	needRetry = true;
                getAccessToken(TOKEN_TYPE_LOGIN);
            }
        } else if (v.getId() == R.id.accept_qr_cancle_bt) {
            YoushuUtil.onEventVersionNew(LoginQRActivity.this, "set",
    				"000078");//登录-取消
        	finish();
        }

    }

    private void initViews() {
        acceptLoginBt = (Button) findViewById(R.id.accept_qr_login_bt);
        cancleBt = (Button) findViewById(R.id.accept_qr_cancle_bt);
        acceptLoginBt.setOnClickListener(this);
        cancleBt.setOnClickListener(this);
        pcToken = getIntent().getStringExtra("QRCORD_PCTOKEN");
    }

    /***
     * 根据手机绑定的sim卡获取相应的token
     */
    public void getAccessToken(final int statusCode) {
        if (!AndroidUtil.isSIMReady(this)) {
            Toast.makeText(getApplicationContext(), "请插入sim卡", Toast.LENGTH_SHORT).show();
        } else if (!NetworkStatus.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), "当前网络不可用，请检查网络设置。", Toast.LENGTH_SHORT).show();
            // The dialog may still be showing from an earlier attempt when a retry reaches this
            // branch.
            if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } else {
            if (progressDialog == null) {
                progressDialog = new DeleteProgressDialog(this, "请稍候...");
            }
            if (!isFinishing())
                progressDialog.show();
            // 判断是否已存在token。
            String token = NetworkStatus.getSavedToken(getApplicationContext());
            // A saved token skips the SIM request and goes straight to qrLogin with retry allowed,
            // because a rejected saved token can still be replaced by a fresh one.
            if (!TextUtils.isEmpty(token)) {
                LoginSession.setToken(token);
                LoginSession.setUserMobile(NetworkStatus.getSavedMobile(getApplicationContext()));
                if (statusCode == TOKEN_TYPE_LOGIN) {
                    // qr 登录
                    qrLogin(true);
                }
            } else {
                SimInfoManager.getInstance(this).requestToken(new SimInfoManager.TokenCallback() {

                    @Override
                    public void onSuccess(String token) {
                        LogF.d("qr_login", "onSuccess()");
                        NetworkStatus.saveToken( getApplicationContext(), token );
                        LoginSession.setToken(token);
                        if (statusCode == TOKEN_TYPE_LOGIN) {
                        	LogF.d("qr_login", "onSuccess() statusCode == TOKEN_TYPE_LOGIN");
                            // The callback posts to handler instead of calling qrLogin directly,
                            // so the account lookup and the login request run on the thread that
                            // created the activity and its handler.
                            Message msg = new Message();
                            msg.obj = token;
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccess(String token, String simType) {
                        
                    }
                    @Override
                    public void onFail(int errorCode) {
                    	LogF.d("qr_login", "getAccessToken() ,onFail() errorCode="+errorCode);
                    	// A failed token request goes through reQrLogin, which calls
                    	// getAccessToken once more and then gives up.
                    	reQrLogin( statusCode, errorCode );
                    }
                });
            }
        }
    }
    
    private void reQrLogin( final int tokenType, final int errorCode ){
    	// Posted to mHandler so that the retry and any toast run on the handler's thread even when
    	// the failure is reported from a callback.
    	mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Example: the first failure finds needRetry true, clears it and calls
				// getAccessToken again; a second failure finds it false and shows the
				// authorisation failure toast.
				if( needRetry ){
					needRetry = false;
					//重试一次
					LogF.d("qr_login", "reQrLogin(), first retry!");
					getAccessToken(tokenType);
				}else{
					LogF.e("qr_login", "reQrLogin(), retry failed : errorCode="+errorCode);
					if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
		                progressDialog.dismiss();
			        Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
    }



    /***
     * 二维码登录调动登录接口
     * 
     * @param isNeedRetry
     */
    private void qrLogin(final boolean isNeedRetry) {
        LogF.d("qrLogin", "qrLogin  发起请求");
        // 初始化ContactManager
        ContactManager.getInstance().init(getApplicationContext(), LoginSession.getUserMobile());
        // 生成pcToken
        ContactManager.getInstance().doGeneratePcToken(
                new RequestCallback2<PcTokenRequest, PcTokenResponse>() {

                    @Override
                    public void onActionResult(PcTokenRequest creqeust, PcTokenResponse result) {
                        // 200 means the server accepted the PC token; the success path continues
                        // in handler case 0.
                        if (200 == result.code) {
                            LogF.d("qrLogin", "qrLogin   请求成功           "+result.code);
                            handler.sendEmptyMessage(0);
                        } else if (404 == result.code) {
                            if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            Toast.makeText(
                                    getApplicationContext(),
                                    "二维码超时请重新扫描二维码",
                                    Toast.LENGTH_SHORT).show();

                        } else if ( result.code == 400 ) {
                            if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT)
                                    .show();
                        }else if(ErrorCodes.retryCodes.contains( result.code ) ) {
                            LogF.d("qr_login", "qrLogin() actionResult code=" + result.code);
                            NetworkStatus.saveToken( getApplicationContext(), "");
                            // isNeedRetry is true only when the request used a saved token; a
                            // token just fetched from the SIM is not replaced again but handed to
                            // reQrLogin.
                            if( isNeedRetry ){
                                getAccessToken( TOKEN_TYPE_LOGIN );
                            }else{
                                reQrLogin(TOKEN_TYPE_LOGIN, result.code);
                            }
                        }
                        else {
                            LogF.d("qr_login", "qrLogin() actionResult code=" + result.code);
                        	reQrLogin( TOKEN_TYPE_LOGIN, result.code );
                        }
                    }

                },
                pcToken);

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        String token = (String) msg.obj;
                        // The login needs both the new token and the account bound to the SIM; if
                        // either one is empty, the flow stops with a message.
                        String userMobile = AccountManager2.getInstance().getAccount(LoginQRActivity.this);// 从本地获取sim卡绑定的账号
                        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userMobile)) {
                            if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "未获取到账号", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            if (userMobile.startsWith("+86")) {
                                // Strips the country code so the session and the saved mobile hold
                                // the national number; for example, "+86" followed by 11 digits
                                // becomes those 11 digits.
                                userMobile = userMobile.replace("+86", "");
                            }
                            LoginSession.setUserMobile(userMobile);
                            NetworkStatus.saveUserMobile(getApplicationContext(), userMobile);
                            // Passes false because this token is already fresh, so a retry code
                            // now leads to reQrLogin instead of another token request.
                            qrLogin(false);
                        }
                        break;
                    case 0:
                    	if (!( progressDialog == null || !progressDialog.isShowing() ))
                    		progressDialog.dismiss();
                    	
                        Toast.makeText(getApplicationContext(), "已成功登录！", Toast.LENGTH_SHORT).show();
                        //绑定成功
                        if ( getIntent() != null  && getIntent().getBooleanExtra("FROM_MY_DEVICE", false ) ){
                            //跳转到我的绑定页面进行刷新
                            Intent intent = new Intent();
                            intent.setClass(LoginQRActivity.this, MyDeviceActivity.class);
                            startActivity(intent);
                        }
                        LoginQRActivity.this.finish();

                        break;
                    default:
                        break;
                }

            }

        };
    };

}
