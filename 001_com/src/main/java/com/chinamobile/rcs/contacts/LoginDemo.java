package com.chinamobile.rcs.contacts;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;
import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.cmcc.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

/**
 * 统一认证登录 demo
 */

public class LoginDemo extends ICloudActivity implements View.OnClickListener {

	/**
	 * 移动开通的开发者的id
	 */
	public static String APP_ID = "YOUR_APP_ID";
	/**
	 * 移动生成的密钥
	 */
	public static String APP_KEY = "YOUR_APP_KEY";
	private AuthnHelper authnHelper;
	private Button mLoginMain;
	private IcloudActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.asp_activity_login_demo);
		mLoginMain = (Button) findViewById(R.id.longin_main);
		mLoginMain.setOnClickListener(this);
		authnHelper = new AuthnHelper(this);

		initActionBar();

	}

	private void initActionBar() {
		mActionBar = getIcloudActionBar();
		mActionBar.setNavigationMode(2);
		mActionBar.setDisplayAsUpTitle("统一认证登录");
		mActionBar.setDisplayAsUpSubTitleVisibility(View.GONE);

		mActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		authnHelper.setDefaultUI(true);
		authnHelper.getAppPassword(APP_ID, APP_KEY, "", "default",
				new TokenListener() {

					@Override
					public void onGetTokenComplete(final JSONObject json) {

						// resultCode 为 102000 表示认证成功，其他返回码表示错误
						final int code = (json != null ? json.optInt("resultCode", -1) : -1);

						LoginDemo.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								if (code == 102000) {
									String userNumber = json.optString("username", null);
									json.optString("password", null);
									MyProfileSP.saveCurrentUesr(LoginDemo.this, userNumber);

									LogUtils.d("LoginDemo", "resultCode: " + code);

								} else {
									BaseToast.makeText(LoginDemo.this,
											"登录失败，code: " + code + ";json:" + (json == null ? "" : json.toString()),
											Toast.LENGTH_LONG).show();
								}

							}
						});


					}
				});
	}

}
