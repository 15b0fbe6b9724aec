/*
 * Introduction screen with a transparent status bar whose two links open the disclaimer and the
 * agreement screens; it registers no observers and ignores notifications.
 */
package com.welravio.rcs.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.activity.AgreementActivity;
import com.welravio.rcs.ui.activity.BaseActivity;

public class IntroduceActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initData(Bundle savedInstanceState) {
		RcsApplication.setTransparentStatusBar((Activity) this);
		// Puts a "title" extra onto the launching intent itself, so any later read of getIntent()
		// in this activity finds it.
		getIntent().putExtra("title", "介绍");

	}

	@Override
	public int getContentViewId() {
		return R.layout.setting_introduce;
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int what, Object data1, int data2) {

	}

	@Override
	public void initView() {
		findViewById(R.id.textView_disclaimer).setOnClickListener(this);
		findViewById(R.id.textView_agreement).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each link opens its screen as a new activity on top of this one; other ids are ignored.
		switch (v.getId()) {
		case R.id.textView_disclaimer:
			startActivity(new Intent(this, DisclaimerActivity.class));
			break;
		case R.id.textView_agreement:
			startActivity(new Intent(this, AgreementActivity.class));
			break;
		default:
			break;
		}
	}

}
