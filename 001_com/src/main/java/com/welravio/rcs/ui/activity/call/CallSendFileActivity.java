/*
 * Opens a file chooser as soon as its view is set up, keeping the phone number from the
 * "phonenumber" extra. A chosen file's path and size are sent to that number through
 * MessageSender. The activity finishes after the chooser returns, whether or not a file was
 * picked.
 */
package com.welravio.rcs.ui.activity.call;

import android.content.Intent;
import android.os.Bundle;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.message.ChooseFileSendActivity;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.util.FileUtil;

public class CallSendFileActivity extends BaseActivity {
	private String address;

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public int getContentViewId() {
		return R.layout.call_send_file;
	}

	@Override
	public void initView() {
		address = getIntent().getStringExtra("phonenumber");
		Intent intent = new Intent(CallSendFileActivity.this,
				ChooseFileSendActivity.class);
		intent.setType("*/*");
		startActivityForResult(intent, 110);
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int refreshAction, Object object, int msgCode) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK, including a cancelled chooser, finishes without sending. The
		// request code is not checked.
		if (resultCode != RESULT_OK) {
			finish();
			return;
		} else {
			String filepath = FileUtil.getMediaRealPath(
					CallSendFileActivity.this, data.getData());
			assert filepath != null;
			long filesize = FileUtil.getDuring(filepath);
			MessageSender.sendFile(address, filepath, filesize);
			finish();
		}
	}
}
