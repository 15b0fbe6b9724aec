/*
 * Static page that shows the software disclaimer layout under a fixed title with a transparent
 * status bar. It wires no views and handles no notifications, so its hooks are left empty.
 */
package com.welravio.rcs.ui.activity.setting;

import android.app.Activity;
import android.os.Bundle;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.activity.BaseActivity;

/**
 * 
 * 软件及免责声明
 *
 */
public class DisclaimerActivity extends BaseActivity{
	
	@Override
	public void initData(Bundle savedInstanceState) {
		RcsApplication.setTransparentStatusBar((Activity) this);
		getIntent().putExtra("title", "和飞信软件及免责声明");
	}

	@Override
	public int getContentViewId() {
		return R.layout.setting_introduce_disclaimer;
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void registerObserver() {
		
	}

	@Override
	public void onReceiverNotify(int messageId, Object data, int param) {
	
		
	}

}
