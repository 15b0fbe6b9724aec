/*
 * Test screen for the remote blacklist, with a phone-number field, an eTag field, an on/off radio
 * group and seven buttons. Every button goes through onClick, which reads the current field text
 * at tap time and calls the matching BlackListXcapUtil operation. The screen keeps no state beyond
 * its views, and the results of those calls are not handled here because registerObserver and
 * onReceiverNotify are empty.
 */
package com.welravio.rcs.ui.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.util.BlackListXcapUtil;

public class BlacklistActivity extends BaseActivity implements View.OnClickListener {

	
	//手机号
	private  EditText mPhoneNumber = null;
	// eTag
	private EditText mEtag = null;
	//防骚扰状态，开设置为True，关设置为False
	private RadioGroup mBlackStatus = null;
	
	
	@Override
	public void initData(Bundle savedInstanceState) {
		getIntent().putExtra("title", "黑名单管理");

	}

	
	@Override
	public int getContentViewId() {
		return R.layout.activity_blacklist;
	}

	
	@Override
	public void initView() {
		//初始化组件
		mPhoneNumber = (EditText) findViewById(R.id.inputPhoneNumber);
		mEtag = (EditText) findViewById(R.id.inputEtag);
		mBlackStatus = (RadioGroup) findViewById(R.id.blackStatus);
		
		// All seven buttons share this activity as listener and onClick tells them apart by view
		// id, so a new button needs both a listener here and a case there.
		findViewById(R.id.getBlacklist).setOnClickListener(this);
		findViewById(R.id.updateBlacklist).setOnClickListener(this);
		findViewById(R.id.deleteBlacklist).setOnClickListener(this);
		findViewById(R.id.addBlackNumber).setOnClickListener(this);
		findViewById(R.id.removeBlackNumber).setOnClickListener(this);
		findViewById(R.id.modifyBlackSetting).setOnClickListener(this);
		findViewById(R.id.blacklistDiffContrast).setOnClickListener(this);
		
	}

	
	@Override
	public void registerObserver() {

	}

	
	@Override
	public void onReceiverNotify(int messageId, Object content, int status) {

	}


	@Override
	public void onClick(View v) {
		
		// 判断点击的按钮
		switch (v.getId()) {
		// 获取远端黑名单文件
		case R.id.getBlacklist:
			//查询黑名单
			BlackListXcapUtil.getInstance(this).getBlacklist();
			break;
		// 修改远端黑名单文件
		case R.id.updateBlacklist:
			// The text is passed as typed, with no trimming or checking, so an empty field sends
			// an empty string.
			String uploadNumber = mPhoneNumber.getText().toString();
			BlackListXcapUtil.getInstance(this).uploadBlackFile(uploadNumber, true);
			break;
		// 删除远端黑名单文件
		case R.id.deleteBlacklist:
			// Deletion asks for confirmation first, and only the "是" button calls deleteBlacklist.
			AlertDialog dialog = new AlertDialog.Builder(this).setMessage("是否删除远端黑名单文件？")
				.create();
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, "是",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This is qualified with BlacklistActivity.this because a plain this here
						// is the dialog listener, not a Context.
						BlackListXcapUtil.getInstance(BlacklistActivity.this).deleteBlacklist();
					}
				});
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "否",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			dialog.show();

			break;
		// 添加黑名单节点
		case R.id.addBlackNumber:
			String addPhone = mPhoneNumber.getText().toString();
			BlackListXcapUtil.getInstance(this).addBlockNumber(addPhone);
			break;
		// 移除黑名单节点
		case R.id.removeBlackNumber:
			String removePhone = mPhoneNumber.getText().toString();
			BlackListXcapUtil.getInstance(this).removeBlockNumber(removePhone);

			break;
		// 设置防骚扰状态
		case R.id.modifyBlackSetting:
			boolean is_active;
			// getCheckedRadioButtonId returns -1 when nothing is selected, which falls to the
			// default branch, so no selection means off.
			switch (mBlackStatus.getCheckedRadioButtonId()) {
			case R.id.disturbingBlockOn:
				is_active = true;
				break;
			case R.id.disturbingBlockOff:
				is_active =false;
				break;
			default:
				is_active = false;
				break;
			}
			BlackListXcapUtil.getInstance(this).modifyBlockSetting(is_active);

			break;
		case R.id.blacklistDiffContrast:
			String mEtagStr = mEtag.getText().toString();
			BlackListXcapUtil.getInstance(this).blackListDifferenceContrast(mEtagStr);
			
			break;
		}
	}
}
