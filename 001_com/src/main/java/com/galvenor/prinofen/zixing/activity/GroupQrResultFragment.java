/*
 * Shows why a scanned group QR code could not be used: initData reads the code extra from the host
 * activity's intent, binds the notice view, and sets a message for codes 410 and 408.
 */
package com.galvenor.prinofen.zixing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmic.module_base.R;

public class GroupQrResultFragment extends BaseFragment implements View.OnClickListener{

	private final String TAG = GroupQrResultFragment.class.getSimpleName();

	private int code;

	TextView textNotify;

	public GroupQrResultFragment() {
	}

	@Override
	public void initData() {
		// A missing code becomes 0, which matches neither branch and keeps the layout's default
		// text.
		code = getActivity().getIntent().getExtras().getInt("code", 0);
		// Must run before the setText calls below, which use textNotify.
		initView();
		if (code==410)
		textNotify.setText(getResources().getString(R.string.group_has_dismissed));
		else if(code==408) {
		textNotify.setText(getResources().getString(R.string.group_QR_code_invalid));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.group_qr_result;
	}

	public void initView() {
		textNotify = (TextView) mView.findViewById(R.id.group_qr_result_notify);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id ==R.id.iv_back) {
			AndroidUtil.onTitleBackPressed(getActivity());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
