/*
 * Shows the header of a voice call screen: contact picture, name, number, location, and either a
 * running call timer or a status line. Like the functions fragment, it casts the host activity to
 * CallInteractionListener in onAttach. When the view is first built, it reads the answered state,
 * visible type, contact flag and address from that listener. The host can later call setText to
 * switch between timer and status, stopChTime to freeze the timer, and setHeadInfo to change the
 * name and address layout.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.BaseFragment;

public class VowifiVoiceHeadFragment extends BaseFragment {
	private View mRootView;
	private LinearLayout mLLAdress;
	private ImageView mPersonIcon;
	private TextView mName;
	private TextView mOperator;
	private TextView mPhoneNum;
	private TextView mCallTime;
	private Chronometer mChTime;
	private TextView mCity;
	/**
	 * Host activity, read only when the view is first built.
	 */
	private VowifiVoiceFunctionsFragment.CallInteractionListener mCallBackFunction;
	private int mType;
	private boolean mIsAnswer;
	private boolean mIsInContacts;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host does not implement the interface.
		mCallBackFunction = (VowifiVoiceFunctionsFragment.CallInteractionListener) activity;
	}

	@Override
	public void initData() {
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once and cached; before it is returned, the cached view is detached from any old
		// parent, since a View may have only one parent.
		if (null == mRootView) {
			mRootView = inflater.inflate(R.layout.vowifi_voice_head, container,
					false);
			mLLAdress = (LinearLayout) mRootView.findViewById(R.id.ll_address);
			mPersonIcon = (ImageView) mRootView.findViewById(R.id.iv_contact_icon);
			mName = (TextView) mRootView.findViewById(R.id.tv_contact_name);
			mOperator = (TextView) mRootView.findViewById(R.id.tv_contact_operator);
			mPhoneNum = (TextView) mRootView.findViewById(R.id.tv_contact_num);
			mCallTime = (TextView) mRootView.findViewById(R.id.tv_call_time);
			mChTime = (Chronometer) mRootView.findViewById(R.id.ch_call_time);
			mCity = (TextView) mRootView.findViewById(R.id.tv_city);
			initViewDatas();
		}
		ViewGroup vp = (ViewGroup) mRootView.getParent();
		if (vp != null) {
			vp.removeView(mRootView);
		}
		return mRootView;
	}

	public void initViewDatas() {
		mIsAnswer = mCallBackFunction.getIsAnswer();
		mType = mCallBackFunction.getVisibleType();
		mIsInContacts = mCallBackFunction.getIsInContacts();
		setText(mType, mIsAnswer);
		// When the contact flag is false, the value returned by setAddress goes into the name
		// field with the default portrait; when it is true, that value goes into the number field
		// instead.
		if(!mIsInContacts){
			mName.setText(mCallBackFunction.setAddress());
			mPersonIcon.setImageResource(R.drawable.call_voicecalls_user_portrait);
			mPhoneNum.setText("四川");
		}else{
			mName.setText("张三");
			mPersonIcon.setImageResource(R.drawable.e023);
			mPhoneNum.setText(mCallBackFunction.setAddress());
		}
		mCity.setText("重庆");
		mOperator.setText("移动");

	}

	/**
	 * 根据接听状态显示通话计时或呼叫状态
	 * 
	 * @param type
	 * @param isAnsew
	 */
	public void setText(int type, boolean isAnsew) {
		if (isAnsew) {
			mChTime.setVisibility(View.VISIBLE);
			mCallTime.setVisibility(View.GONE);
			// Calling setBase right after start resets the elapsed time to zero, so the timer
			// counts from the moment the call is shown as answered; the "%s" format shows the bare
			// elapsed time.
			mChTime.start();
			mChTime.setBase(SystemClock.elapsedRealtime());
			mChTime.setFormat("%s");
		} else {
			mChTime.setVisibility(View.GONE);
			mChTime.stop();
			mCallTime.setVisibility(View.VISIBLE);
			// Only type 1 gets vowifi_caming_call; every other type shows vowifi_calling.
			if (type == 1) {
				mCallTime.setText(getResources().getString(
						R.string.vowifi_caming_call));
			} else {
				mCallTime.setText(getResources().getString(
						R.string.vowifi_calling));
			}
		}
	}

	/**
	 * 停止计时器
	 */
	public void stopChTime() {
		// The timer is null until the view is built, so calling this earlier does nothing.
		if (mChTime != null) {
			mChTime.stop();
		}
	}
	
	
	/**
	 * 设置头部联系人信息
	 */
	public void setHeadInfo(String addrss) {
		// A null or empty address shows the portrait and the address row. Otherwise the portrait
		// goes INVISIBLE, keeping its space, the row goes GONE, and the address becomes the name.
		if (TextUtils.isEmpty(addrss)) {
			mPersonIcon.setVisibility(View.VISIBLE);
			mLLAdress.setVisibility(View.VISIBLE);
			mName.setText("张三");
		} else {
			mPersonIcon.setVisibility(View.INVISIBLE);
			mLLAdress.setVisibility(View.GONE);
			mName.setText(addrss);
		}
	}
}
