/*
 * Shows one CompoundButton that initView binds, with this activity as its checked-change listener.
 * The screen title goes into the launching intent's extras, and onResume calls initSwitchState
 * each time the screen returns to the foreground.
 */
package com.welravio.rcs.ui.activity.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;

public class SettingZqpxActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private CompoundButton mCbOpen;

	@Override
	public void initData(Bundle extras) {
		getIntent().putExtra("title", "增强屏显设置");
	}

	@Override
	public int getContentViewId() {
		return R.layout.settings_zqpx;
	}

	@Override
	public void initView() {
		mCbOpen = (CompoundButton) findViewById(R.id.cb_settings_zqpx);
		mCbOpen.setOnCheckedChangeListener(this);
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int type, Object data, int fromId) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		initSwitchState();
	}

	private void initSwitchState() {
	}
}
