/*
 * Hosts the fragment for choosing a local file under a custom title bar, reading a phone number
 * and a send action from the launching intent's extras. The fragment can read these back through
 * the getters. initView inflates the title bar into its frame before adding the fragment. The back
 * key goes to the activity callback first, and an analytics event is logged when the callback
 * consumes it.
 */
package com.welravio.rcs.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.fragment.message.ChooseFileFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

public class ChooseLocalFileActivity extends BaseActivity {

	private FragmentManager mFgManager;
	private String address;
	private String sendFileAction;
	public View mCustomView;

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
		FrameLayout title = (FrameLayout) findViewById(R.id.fl_title_bar);
		// With attachToRoot true, inflate returns the title FrameLayout itself, so mCustomView
		// points to that container, not to the inflated layout's root.
		mCustomView = LayoutInflater.from(this).inflate(
				R.layout.action_bar_choose_file, title, true);
		// Relies on mFgManager having been set in initData before this runs.
		mFgManager.beginTransaction()
				.add(R.id.container, new ChooseFileFragment(), "choosefile")
				.commit();

	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int requestCode, Object value, int resultCode) {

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

		// Short-circuit order keeps onBackPressed from being called on a null callback or for keys
		// other than back.
		if (null != getActivityCallback() && keyCode == KeyEvent.KEYCODE_BACK && getActivityCallback().onBackPressed()) {
			// Logged only when the callback consumed the back press; otherwise no event is
			// recorded.
			YoushuUtil.onEventVersionNew(this, "msg", "000168");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
