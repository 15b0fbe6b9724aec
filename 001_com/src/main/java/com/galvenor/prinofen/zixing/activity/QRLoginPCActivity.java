/*
 * Confirms a PC login from a scanned code. init reads the PC token from the intent, and the accept
 * button runs startLogin. startLogin checks the network, shows a spinner and fetches an auth token
 * and the stored login number, then pcLogin sends the PC token, auth token and number. The reply
 * code decides what follows: finish after making sure an "@pc" conversation exists, show a toast,
 * or retry once through startLogin with both retry and spinner turned off. Cancel and back only
 * finish the activity.
 */
package com.galvenor.prinofen.zixing.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.galvenor.google.rcszxing.pclogin.ActionListener;
import com.galvenor.google.rcszxing.pclogin.ActionResult;
import com.galvenor.google.rcszxing.pclogin.GeneratePcTokenActionProxy;
import com.galvenor.google.rcszxing.pclogin.GeneratePcTokenActionResult;
import com.galvenor.google.rcszxing.pclogin.QRLoginPcUtil;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;

public class QRLoginPCActivity extends BaseActivity implements View.OnClickListener{
	private final String TAG = "QRLoginPCActivity";

	/**
	 * Intent extra key under which the PC token arrives; init reads it.
	 */
	public static final String QRCODE_PC_TOKEN = "qrcode_pc_token";
	private TextView mAcceptLoginPcBtn;
	private Button mCancelLoginPcBtn;

	private ImageView mBackBtn;
	private TextView mTitle;

	private String mPcToken;
	/**
	 * mToken and mMobileNumber are set in the auth callback just before pcLogin sends them
	 * together with mPcToken.
	 */
	private String mToken;
	private String mMobileNumber;
	private ProgressDialog mProgressDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_login_pc_activity);
	}

	@Override
	protected void findViews() {
		mAcceptLoginPcBtn = (TextView)findViewById(R.id.accept_qr_login_bt);
		mCancelLoginPcBtn = (Button)findViewById(R.id.accept_qr_cancle_bt);
		mAcceptLoginPcBtn.setOnClickListener(this);
		mCancelLoginPcBtn.setOnClickListener(this);

		initTitleBar();
	}

	private void initTitleBar(){
		mBackBtn = (ImageView)findViewById(R.id.select_picture_custom_toolbar_back_btn);
		mTitle = (TextView)findViewById(R.id.select_picture_custom_toolbar_title_text);
		mTitle.setText(getResources().getString(com.cmic.module_base.R.string.login_pc_page_title));
		mBackBtn.setOnClickListener(this);
	}

	/**
	 * Builds the spinner once; the back key can cancel it but an outside touch cannot, and
	 * showProgress hides it rather than dismissing it so the same dialog can be shown again.
	 */
	private void initProgressDialog(){
		if(mProgressDialog==null){
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(com.cmic.module_base.R.string.logged_in));
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(false);
		}
	}

	//显示或隐藏登录进度条
	private void showProgress(final boolean show){
		// The dialog is touched only on the main thread; a call from any other thread is posted
		// through runOnUiThread, and both branches do the same work.
		if(Thread.currentThread() == Looper.getMainLooper().getThread()){
			if(mProgressDialog==null)initProgressDialog();

			if(show){
				mProgressDialog.show();
			}else{
				mProgressDialog.hide();
			}
		}else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mProgressDialog==null)initProgressDialog();

					if(show){
						mProgressDialog.show();
					}else{
						mProgressDialog.hide();
					}
				}
			});
		}
	}

	@Override
	protected void init() {
		// A missing extra leaves mPcToken null, and that null is still passed to the token
		// request.
		mPcToken = getIntent().getStringExtra(QRCODE_PC_TOKEN); 
		UmengUtil.buryPoint(mContext, "message_more_scan_pc",
				"\u6d88\u606f-\u52a0\u53f7-\u626b\u4e00\u626b-\u548c\u98de\u4fe1PC\u767b\u5f55", 0);
	}

	/**
	 * needRetry allows one more attempt after a failed reply; needShowProgress is false on that
	 * retry because the spinner from the first attempt has not been hidden.
	 */
	private void startLogin(final boolean needRetry, boolean needShowProgress){
		// 判断网络是否连接
		if (!AndroidUtil.isNetworkConnected(this)) {
            makeToast(getResources().getString(com.cmic.module_base.R.string.unlogin));
		}else{
			if(needShowProgress){
				showProgress(true);
			}

			// Only the single-string onSuccess is acted on; the account/password success callback
			// and onFail do nothing, so the spinner stays as it is on those paths.
			AuthWrapper.getInstance(MyApplication.getAppContext()).getRcsAuth(new AuthWrapper.RequestTokenListener() {
				@Override
				public void onSuccess(String account, String password) {

				}

				@Override
				public void onFail(int status) {

				}

				@Override
				public void onSuccess(String token) {
					String mobile = LoginDaoImpl.getInstance().queryLoginUser(QRLoginPCActivity.this);
					// Without a token or a stored login number, the spinner is hidden and login
					// stops before any request is sent.
					if(TextUtils.isEmpty(token) || TextUtils.isEmpty(mobile)) {
						makeToast(getResources().getString(com.cmic.module_base.R.string.can_not_obtain_account_num));
						showProgress(false);
						return;
					}
					// String.replace removes every "+86" occurrence, so a number that starts with
					// it is sent without that prefix.
					if(mobile.startsWith("+86")) {
						mobile = mobile.replace("+86","");
					}
					mMobileNumber = mobile;
					mToken = token;
					pcLogin(needRetry);
				}
			});
		}
	}

	private void makeToast(final String tostString){
		// Toasts follow the same thread rule as showProgress.
		if(Thread.currentThread() == Looper.getMainLooper().getThread()){
			BaseToast.makeText(getApplicationContext(),tostString, Toast.LENGTH_SHORT).show();
		}else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseToast.makeText(getApplicationContext(),tostString, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void pcLogin(final boolean needRetry){
		QRLoginPcUtil.doGeneratePcToken(new ActionListener<GeneratePcTokenActionProxy, GeneratePcTokenActionResult>() {
			@Override
			public void onActionResult(GeneratePcTokenActionProxy actionProxy, GeneratePcTokenActionResult actionResult) {
				// 200 hides the spinner, adds an "@pc" conversation if the cache has none, and
				// finishes. 404 and 400 hide the spinner and show their own toasts. Codes in
				// STATUS_ERROR_GET_TOKEN and all other codes share the same retry rule.
				if(200 == actionResult.code){ //授权成功
					showProgress(false);

					LogF.d(TAG, "qrLogin   请求成功           "+actionResult.code);

					//存入数据库
					Conversation conversation = ConvCache.getInstance().getConversationByAddress("@pc");
					if(conversation == null){
						// The new conversation gets the current time as both date and timestamp,
						// box type 1, type 2 and zero unread; the second setPerson call overrides
						// the first, so the person ends up as the my_computer string.
						conversation = new Conversation("@pc");
						long timesTamp = TimeManager.currentTimeMillis();
						conversation.setDate(timesTamp);
						conversation.setTimestamp(timesTamp);
						conversation.setBoxType(1);
						conversation.setType(2);
						conversation.setPerson("我的电脑");
						LogF.e("TAG count A9","count = A9 address = @106   value = " + 0);
						conversation.setPerson(getResources().getString(com.cmic.module_base.R.string.my_computer));
						conversation.setUnReadCount(0);
						ConversationUtils.insert(QRLoginPCActivity.this, conversation);
					}
					finish();
				}else if(404 == actionResult.code){//已过期 重新扫码
					showProgress(false);

					makeToast(getResources().getString(com.cmic.module_base.R.string.re_scan_QR_code));
				}else if(actionResult.code == 400){
					showProgress(false);
					makeToast(getResources().getString(com.cmic.module_base.R.string.empower_fail));//授权失败
				}else if(ActionResult.STATUS_ERROR_GET_TOKEN.contains(actionResult.code)){//认证错误 重新认证
					LogF.i(TAG, "qrLogin() actionResult code="+actionResult.code+",needRetry = "+needRetry);
					// A retry reruns the whole token fetch with needRetry false, so a second
					// failure ends in a toast rather than another retry.
					if(needRetry){
                        startLogin(false, false);
					}else{
						showProgress(false);
						makeToast(getResources().getString(com.cmic.module_base.R.string.re_scan_QR_code));
					}
				}else{
					LogF.i(TAG, "qrLogin() actionResult code="+actionResult.code+",needRetry = "+needRetry);
					if(needRetry){
						startLogin(false, false);
					}else{
						showProgress(false);
						makeToast(getResources().getString(com.cmic.module_base.R.string.re_scan_QR_code));
					}
				}
			}
		}, mPcToken, mToken, mMobileNumber);

	}



	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.accept_qr_login_bt) {
			UmengUtil.buryPoint(mContext, "message_more_scan_pc_login",
					"\u6d88\u606f-\u52a0\u53f7-\u626b\u4e00\u626b-\u548c\u98de\u4fe1PC\u767b\u5f55-\u6388\u6743PC\u767b\u5f55", 0);
			// The first attempt shows the spinner and may retry once.
			startLogin(true, true);
		} else if (id == R.id.accept_qr_cancle_bt || id == R.id.select_picture_custom_toolbar_back_btn) {
			UmengUtil.buryPoint(mContext, "message_more_scan_pc_cancel",
					"\u6d88\u606f-\u52a0\u53f7-\u626b\u4e00\u626b-\u548c\u98de\u4fe1PC\u767b\u5f55-\u53d6\u6d88\u767b\u5f55", 0);
			finish();
		}
	}
}
