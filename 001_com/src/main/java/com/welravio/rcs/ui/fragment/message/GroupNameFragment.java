/*
 * Displays a group's name, taken from the intent extras, under a custom action bar whose back icon
 * calls AndroidUtil.onTitleBackPressed. The content view is inflated once and reused each time the
 * fragment builds its view again.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.AndroidUtil;

public class GroupNameFragment extends BaseFragment implements android.view.View.OnClickListener {
	private View mRootView;
	private ActionBar mActionBar;
	private TextView mActionBarTitle;
	private TextView mGroupName;
	/**
	 * Starts empty. initData replaces it with the extra's value, which may be null if the extra is
	 * absent.
	 */
	private String sGroupName = "";


	@Override
	public void initData() {
		Bundle bundle = baseActivity.getInfoByIntent().getExtras();
		sGroupName = bundle.getString("groupName");
	}

	@Override
	public void registerObserver() {

	}

	/**
	 * 初始化ActionBar
	 */
	public void initActionBar() {
		// Runs on every getContentView call, so the custom action bar view is rebuilt each time.
		mActionBar = getActivity().getActionBar();
		View ab =  LayoutInflater.from(getActivity()).inflate(R.layout.action_bar_group_edit, null);
	     
	        mActionBar.setDisplayShowCustomEnabled(true);
	        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
	        mActionBar.setCustomView(ab,lp);

		ab.findViewById(R.id.iv_back).setOnClickListener(this);
		mActionBarTitle = (TextView) ab.findViewById(R.id.tv_title);
		mActionBarTitle.setText("群名称");
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initActionBar();
		// The cached root view is detached from any earlier parent before being returned, because
		// Android refuses to add a view that already has a parent.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.group_name_fragment, null);
			initView();
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mGroupName =  (TextView)mRootView.findViewById(R.id.tv_group_name);
		// This runs only when the view is first inflated, so a later change to sGroupName does not
		// reach the label.
		mGroupName.setText(sGroupName);
	}

	@Override
	public void onReceiverNotify(int what, Object obj, int arg2) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back){
			AndroidUtil.onTitleBackPressed(baseActivity);
		}
	}

}
