/*
 * Offers the user a file source when sending a file, inside a ChooseFileSendActivity host that the
 * code casts to. Tapping the local-file entry reports an event through YoushuUtil and opens
 * ChooseLocalFileActivity with the host's address and send action. The title-bar back button
 * reports an event and defers to AndroidUtil. On system back, when the host's action is
 * "callandsendfile" and CallStateManager says a call is active, it reopens CallActivity and closes
 * the host.
 */
package com.welravio.rcs.ui.fragment.message;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.call.ui.CallActivity;
import com.welravio.rcs.ui.activity.message.ChooseFileSendActivity;
import com.welravio.rcs.ui.activity.message.ChooseLocalFileActivity;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

@SuppressLint("HandlerLeak")
public class ChooseFileTypeFragment extends BaseFragment implements View.OnClickListener{

	protected static final String TAG = "ChooseFileTypeFragment";
	private static final int LOGIN_MC_FAIL = 0;
	
	private View mRootView;
	private Context mContext;// 上下文
	private ActionBar mActionBar;     // 标题栏
	private FragmentTransaction mFgTransaction;
	private FragmentManager mFgManager;
	
	private TextView mTvLocalFile;// 本地文件
	
	private TextView mTvNetColorFile;// 彩像
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initData() {
		mContext = getActivity();
		mActionBar = getActivity().getActionBar();
		mFgManager = getFragmentManager();

	}	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated only once and the same root is reused afterwards. Only the
		// local-file entry gets its listener here; the back button is wired in onResume.
		if(mRootView == null){
			mRootView = inflater.inflate(R.layout.choose_file, container, false); 
			mTvLocalFile =  (TextView) mRootView.findViewById(R.id.tv_mobile_local);
			mTvLocalFile.setOnClickListener(this);
		}		
		
		// A reused root can still be attached to the container it had before. Detaching it first
		// avoids the IllegalStateException ViewGroup throws when a child that already has a parent
		// is added.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if(parent != null){
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	
	/**
	 * 初始化ActionBar*/
	private void intiActionBar() {
		// This runs on every onResume, so the back button's listener is set again each time the
		// fragment comes to the front.
		View fr_TitleBar = mRootView.findViewById(R.id.fl_title_bar);
		View ContentTitle = fr_TitleBar.findViewById(R.id.btn_back);
		ContentTitle.setOnClickListener(this);

		
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
		intiActionBar();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_mobile_local) {
	        YoushuUtil.onEventVersionNew(mContext, "msg", "000167");
	        // The intent is started from the host activity, not from the fragment. Its result is
	        // therefore delivered to ChooseFileSendActivity under its REQUEST_CODE.
	        ChooseFileSendActivity container = (ChooseFileSendActivity)getActivity();
	        Intent localFileIntent = new Intent(mContext, ChooseLocalFileActivity.class);
	        localFileIntent.putExtra("PHONE_NUMBER", container.getAddress());
	        localFileIntent.putExtra("sendfile", container.getSendFileAction());
	        container.startActivityForResult(localFileIntent,
	                ChooseFileSendActivity.REQUEST_CODE);
        } else if (id == R.id.btn_back) {
	        YoushuUtil.onEventVersionNew(mContext, "msg", "000166");
	        AndroidUtil.onTitleBackPressed(getActivity());
        } else  if (id == R.id.imagebutton_choose_file_cancel) {
	    	getActivity().finish(); 
        }
	}
	
	@Override
	public boolean onBackPressed() {
		ChooseFileSendActivity container = (ChooseFileSendActivity)getActivity();
		if (container instanceof ChooseFileSendActivity){
			String action = container.getSendFileAction();
			// The call screen is reopened only when both the call-flow action and an active call
			// hold. Its intent sets the extra notification_intent to true.
			if (TextUtils.equals(action, "callandsendfile") && CallStateManager.getInstance().isInCall()) {
				Intent intents = new Intent(getActivity(), CallActivity.class);
				intents.putExtra("notification_intent", true);
				startActivity(intents);
				container.finish();
			}
		}
		// False is returned on every path, even after the host has been finished.
		return false;
	}

	
	
	
	
}
