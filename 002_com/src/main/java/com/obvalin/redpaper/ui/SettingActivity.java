/*
 * Test screen that shows the current login phone number and lets a new one be typed in;
 * btnChangeLoginPhone stores it with UrlParamsUtils.setMsisdn, while screens such as
 * Activity4Recharge display getMsisdn.
 */
package com.obvalin.redpaper.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;

/**
 * 测试使用
 */
public class SettingActivity extends BaseActivity {

	/** 设置登录号码 */
	private EditText et4Login;
	private EditText et4Grab;

	private TextView tvInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// getViewById's generic return lets these assignments skip explicit casts.
		tvInfo = getViewById(R.id.tv_info);
		et4Login = getViewById(R.id.et_login);
		et4Grab = getViewById(R.id.et_grab);

		tvInfo.setText("当前登录人的手机号： \n"+UrlParamsUtils.getMsisdn()+"\n当前接收红包（可以抢）的人的手机号为：\n13900001111");
		
	}

	public void btnChangeLoginPhone(View v) {
		// At least 11 characters are required, and the length check alone already rules out empty
		// text; shorter input only produces a toast.
		if (TextUtils.isEmpty(et4Login.getText().toString()) == false
				&& et4Login.getText().length() >= 11) {
			UrlParamsUtils.setMsisdn(et4Login.getText().toString());
		} else {
			UIUtils.showToast(mContext, mContext.getClass().getName(), "手机号为NULL");
		}
	}

	public void btnChangeGrabPhone(View v) {
		if (TextUtils.isEmpty(et4Grab.getText().toString()) == false
				&& et4Grab.getText().length() >= 11) {

		} else {
			UIUtils.showToast(mContext, mContext.getClass().getName(), "手机号为NULL");
		}
	}

}
