/*
 * Shows one group message in full. initData reads the sender address, the timestamp and the body
 * from the launching intent. getContentView formats the timestamp and shows the body.
 * initActionBar titles the screen with a name looked up for the address, or with the raw address
 * if no name is found. The back button calls the activity's back handling.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.TimeUtil;

public class GroupMessageDetailFragment extends BaseFragment implements View.OnClickListener {
	private ActionBar mActionBar;

	private TextView mActionBarTitle;

	private View mRootView;

	private TextView tv_time;
	private TextView tv_content;

	private String address;

	private long date;

	private String body;

	@Override
	public void initData() {
		Bundle bundle = this.baseActivity.getInfoByIntent().getExtras();
		address = bundle.getString("address");
		date = bundle.getLong("date");
		body = bundle.getString("body");
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		// Runs on every call, outside the null check, so the custom action bar is built again each
		// time the content view is requested.
		initActionBar();
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.group_message_detail_fragment, viewGroup, false);
			tv_time = (TextView) mRootView.findViewById(R.id.tv_time);
			tv_content = (TextView) mRootView.findViewById(R.id.tv_content);
		}
		// The cached view may still be attached to its old container and has to be detached before
		// it is returned.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		// The text is set on every call, so a reused view always shows the current date and body.
		tv_time.setText(TimeUtil.formatTime(date, "yyyy年MM月dd日  HH:mm"));
		tv_content.setText(body);
		return mRootView;
	}

	private void initActionBar() {
		this.mActionBar = baseActivity.getActionBar();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.action_bar_group_edit, null);

		mActionBar.setDisplayShowCustomEnabled(true);

		mActionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		view.findViewById(R.id.iv_back).setOnClickListener(this);
		this.mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
		String nickName = GroupChatUtils.getPerson(baseActivity, address);
		// A null or empty name falls back to the raw address.
		if (TextUtils.isEmpty(nickName)) {
			mActionBarTitle.setText(address);
		} else {
			mActionBarTitle.setText(nickName);
		}
		// The shared layout has a confirm button, which this screen does not use.
		view.findViewById(R.id.tv_ok).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			getActivity().onBackPressed();
			break;
		}
	}

}
