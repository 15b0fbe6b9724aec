/*
 * Hosts the fragment that picks which kind of file to send, reading a phone number, a send action
 * and a callback flag from the launching intent's extras. The fragment can read the number and
 * action back through the getters. When a child started with REQUEST_CODE returns RESULT_OK, this
 * activity closes, passing the child's data on unless the child asked only to finish. The back key
 * goes to the activity callback first.
 */
package com.welravio.rcs.ui.activity.message;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.fragment.message.ChooseFileTypeFragment;
import com.welravio.rcs.util.AndroidUtil;

public class ChooseFileSendActivity extends BaseActivity {

	/**
	 * Extra read from a returning child's result; when true this activity closes without handing
	 * the child's data to its own caller.
	 */
	public static final String ONLY_FINISH_ACTIVITY_KEY = "only_finish_activity";
	private FragmentManager mFgManager;
	private String address;
	private ActionBar mActionBar;
	private String sendFileAction;
	private boolean cancelReturn = false;
	public static volatile int level = 0;
	/**
	 * onActivityResult acts only on results that carry this request code together with RESULT_OK.
	 */
	public static int REQUEST_CODE = 100;

	@Override
	public void initData(Bundle savedInstanceState) {
		RcsApplication.setTransparentStatusBar(this);
		mFgManager = getSupportFragmentManager();

		initParams();

	}

	private void initParams() {
		Intent intent = getIntent();
		if (null != intent && null != intent.getExtras()) {
			address = intent.getExtras().getString("PHONE_NUMBER");
			sendFileAction = intent.getExtras().getString("sendfile");
			// If the extra is absent, cancelReturn stays false, so no callback result is set when
			// a key is pressed.
			cancelReturn = intent.getExtras().getBoolean("callback",false);
		}
	}

	public String getAddress() {
		return address;
	}

	public String getSendFileAction() {
		return sendFileAction;
	}

	@Override
	public int getContentViewId() {
		return R.layout.show_detail;
	}

	@Override
	public void initView() {
		// Relies on mFgManager having been set in initData; before that this would throw a
		// NullPointerException.
		mFgManager.beginTransaction()
				.add(R.id.container, new ChooseFileTypeFragment(), "type")
				.commit();

	}

	@Override
	public void initTitle() {

	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int requestCode, Object value, int resultCode) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			boolean isFinishActivity = data.getBooleanExtra(
					ONLY_FINISH_ACTIVITY_KEY, false);
			// With the flag set, the caller gets whatever result was set earlier, not the child's
			// data.
			if (isFinishActivity) {
				this.finish();
			} else {
				this.setResult(RESULT_OK, data);
				this.finish();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			AndroidUtil.onTitleBackPressed(this);
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (null != getActivityCallback()) {
			// This runs for any key while a callback exists, not only back, so the caller later
			// sees callback=true with RESULT_OK.
			if(cancelReturn){
				Intent intent = new Intent();
				intent.putExtra("callback", true);
				this.setResult(RESULT_OK,intent);
			}
			// Back is consumed only when the callback reports it handled it; otherwise the default
			// key handling runs.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& getActivityCallback().onBackPressed()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
