/*
 * Drives the control panel of a voice call screen: a row of function buttons, a fold-out second
 * row and a twelve-key dial pad whose keystrokes are passed to the host activity. The host
 * activity must implement CallInteractionListener. onAttach stores it, and getContentView later
 * reads the answered flag and visible type from it to decide which buttons show and which are
 * enabled. The fold-out row and the dial pad are exclusive: opening one closes the other and
 * resets its flag, so the boolean fields track the views' visibility. Every toggle redraws its
 * icon and text colour through setImgTvColor.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.message.VowifiVideoCallsActivity;
import com.welravio.rcs.ui.adapter.message.VowifiKeyboardGridViewAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class VowifiVoiceFunctionsFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private View mRootView;
	private LinearLayout mUpDown;
	private LinearLayout mLLOne;
	private FrameLayout mFLMsg;
	private LinearLayout mLLpause;
	private LinearLayout mLLVedio;
	private LinearLayout mLLFileTransfer;
	private LinearLayout mLLKeyboard;
	private LinearLayout mLLmute;
	private LinearLayout mLLhangFree;
	private LinearLayout mLLFunction;
	private TextView mTvUpDown;
	private TextView mTvKeyboard;
	private TextView mTvMute;
	private TextView mTvHandFree;
	private GridView mGridView;
	/**
	 * Key labels in grid order, so a grid position indexes straight into this list.
	 */
	private ArrayList<String> mNumList;
	/**
	 * Keys typed since the dial pad was last opened; it is emptied whenever the pad closes.
	 */
	private StringBuffer mInputNum;
	/**
	 * Toggle flags, each flipped by its own button; setImgTvColor uses them to choose the normal
	 * or the selected icon.
	 */
	private boolean mIsClickMute;
	private boolean mIsClickHandFree;
	private boolean mIsClickKeyboard;
	private boolean mIsUpDown;
	private VowifiKeyboardGridViewAdapter mGridViewAdapter;
	private TextView mTvMsgNum;
	private Context mContext;
	/**
	 * Host activity, cast in onAttach; every call-state read and every keystroke goes through it.
	 */
	private CallInteractionListener mIneractionListener;
	private boolean mIsAnswer;
	private int mType;
	/**
	 * Count shown on the message badge; nothing in this class raises it above 0, so the badge
	 * starts hidden.
	 */
	private int mMsgNum;

	/**
	 * 用于处理与activity之间的交互
	 * 
	 */
	public interface CallInteractionListener {
		/**
		 * Receives the whole typed string rather than one key, each time it changes, and an empty
		 * string when the keyboard button closes the pad.
		 */
		void setTvNum(String msg);

		String setAddress();

		boolean getIsAnswer();

		int getVisibleType();

		boolean getIsInContacts();
	}

	@Override
	public void initData() {
		this.mContext = getActivity().getApplicationContext();
		mNumList = new ArrayList<String>();
		mInputNum = new StringBuffer();
		// Adds 1 to 9, then *, 0 and #, giving twelve keys: position 9 is *, 10 is 0 and 11 is #.
		for (int i = 1; i < 10; i++) {
			mNumList.add(i + "");
		}
		mNumList.add("*");
		mNumList.add("0");
		mNumList.add("#");
		mMsgNum = 0;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement
		// CallInteractionListener.
		mIneractionListener = (CallInteractionListener) activity;
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built only once and cached, so the listeners, flags and typed keys survive
		// when the fragment's view is requested again.
		if (null == mRootView) {
			mRootView = inflater.inflate(R.layout.vowifi_voice_function_item,
					container, false);
			mTvUpDown = (TextView) mRootView.findViewById(R.id.tv_up_down);
			mUpDown = (LinearLayout) mRootView.findViewById(R.id.ll_up_down);
			mLLOne = (LinearLayout) mRootView.findViewById(R.id.ll_one);
			mLLFunction = (LinearLayout) mRootView
					.findViewById(R.id.ll_function);
			mFLMsg = (FrameLayout) mRootView.findViewById(R.id.fl_msg);
			mLLpause = (LinearLayout) mRootView.findViewById(R.id.ll_pause);
			mLLVedio = (LinearLayout) mRootView.findViewById(R.id.ll_vedio);
			mLLFileTransfer = (LinearLayout) mRootView
					.findViewById(R.id.ll_file_transfer);
			mLLKeyboard = (LinearLayout) mRootView
					.findViewById(R.id.ll_keyboard);
			mLLmute = (LinearLayout) mRootView.findViewById(R.id.ll_call_mute);
			mLLhangFree = (LinearLayout) mRootView
					.findViewById(R.id.ll_hands_free);
			mGridView = (GridView) mRootView.findViewById(R.id.gv_keyboard);
			mTvKeyboard = (TextView) mRootView.findViewById(R.id.tv_keyboard);
			mTvMute = (TextView) mRootView.findViewById(R.id.tv_call_mute);
			mTvHandFree = (TextView) mRootView.findViewById(R.id.tv_hands_free);
			mTvMsgNum = (TextView) mRootView.findViewById(R.id.tv_msg_num);
			// initViewDatas relies on onAttach having stored the listener, which Android does
			// before the view is created.
			initViewClick();
			initViewDatas();
		}
		// A View can have only one parent, so a cached root still attached to an old container is
		// detached first; adding it again would otherwise throw IllegalStateException.
		ViewGroup vp = (ViewGroup) mRootView.getParent();
		if (vp != null) {
			vp.removeView(mRootView);
		}
		return mRootView;
	}

	private void initViewDatas() {
		// Call state is read once, when the view is first built; later changes need an explicit
		// setFuctionVisible call.
		mIsAnswer = mIneractionListener.getIsAnswer();
		mType = mIneractionListener.getVisibleType();
		setFuctionVisible(mType, mIsAnswer);
		mTvMsgNum.setText(String.valueOf(mMsgNum));
		mTvMsgNum.setVisibility(mMsgNum > 0 ? View.VISIBLE : View.GONE);
		mTvUpDown.setText(getResources().getString(
				R.string.conversation_call_up));
		// The fold-out row starts closed, matching mIsUpDown being false and the "up" label set
		// above.
		mLLOne.setVisibility(View.GONE);
		mGridViewAdapter = new VowifiKeyboardGridViewAdapter(mContext, mNumList);
		mGridView.setAdapter(mGridViewAdapter);
		mGridView.setOnItemClickListener(this);
	}

	private void initViewClick() {
		mLLKeyboard.setOnClickListener(this);
		mUpDown.setOnClickListener(this);
		mFLMsg.setOnClickListener(this);
		mLLpause.setOnClickListener(this);
		mLLVedio.setOnClickListener(this);
		mLLFileTransfer.setOnClickListener(this);
		mLLmute.setOnClickListener(this);
		mLLhangFree.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_up_down) {
			// Closing the fold-out row only restores its label and icon; opening it also hides the
			// dial pad and drops the typed keys.
			if (mIsUpDown) {
				mIsUpDown = false;
				mLLOne.setVisibility(View.GONE);
				mTvUpDown.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.call_voicecalls_icon_open_nomal),
						null, null);
				mTvUpDown.setText(getResources().getString(
						R.string.conversation_call_up));
			} else {
				mIsUpDown = true;
				mLLOne.setVisibility(View.VISIBLE);
				// If the dial pad was open, it is closed and its flag is reset, so the keyboard
				// button below is redrawn as unselected.
				if (mGridView.getVisibility() == View.VISIBLE) {
					mGridView.setVisibility(View.GONE);
					mIsClickKeyboard = false;
					mInputNum.delete(0, mInputNum.length());
				}
				setImgTvColor(
						mIsClickKeyboard,
						mTvKeyboard,
						getResources().getDrawable(
								R.drawable.call_voicecalls_icon_keyboard_nomal),
						getResources()
								.getDrawable(
										R.drawable.call_voicecalls_icon_keyboard_selected));
				mTvUpDown.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources()
								.getDrawable(
										R.drawable.call_voicecalls_icon_fold_nomal),
						null, null);
				mTvUpDown.setText(getResources().getString(
						R.string.conversation_call_down));
			}

		} else if (v.getId() == R.id.ll_call_mute) {
			// Flips the mute flag. The button is disabled until the call is answered, and a
			// disabled view delivers no clicks, so this runs only after setFuctionVisible has
			// enabled it.
			mIsClickMute = mIsClickMute == false ? true : false;
			setImgTvColor(mIsClickMute, mTvMute,
					getResources().getDrawable(
							R.drawable.call_voicecalls_icon_mute_nomal),
					getResources().getDrawable(
							R.drawable.call_voicecalls_icon_mute_selected));
		} else if (v.getId() == R.id.ll_pause) {

		} else if (v.getId() == R.id.ll_vedio) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), VowifiVideoCallsActivity.class);
			intent.putExtra("isRequestVedio", true);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_hands_free) {
			mIsClickHandFree = mIsClickHandFree == false ? true : false;
			setImgTvColor(mIsClickHandFree, mTvHandFree,
					getResources().getDrawable(
							R.drawable.call_voicecalls_icon_handsfree_nomal),
					getResources().getDrawable(
							R.drawable.call_voicecalls_icon_handsfree_selected));
		} else if (v.getId() == R.id.ll_file_transfer) {

		} else if (v.getId() == R.id.fl_msg) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isCreate", false);
			baseActivity.startMessageFragment(
					MessageEditorFrament.class.getName(), bundle);
		} else if (v.getId() == R.id.ll_keyboard) {
			// Closing the pad clears the typed keys and pushes the empty string to the host.
			// Opening it collapses the fold-out row if that row is shown, so the two never show
			// together.
			if (mIsClickKeyboard) {
				mIsClickKeyboard = false;
				mGridView.setVisibility(View.GONE);
				mInputNum.delete(0, mInputNum.length());
				mIneractionListener.setTvNum(mInputNum.toString());
			} else {
				mIsClickKeyboard = true;
				mGridView.setVisibility(View.VISIBLE);
				if (mLLOne.getVisibility() == View.VISIBLE) {
					mLLOne.setVisibility(View.GONE);
					mIsUpDown = false;
					mTvUpDown.setText(getResources().getString(
							R.string.conversation_call_up));
					mTvUpDown.setCompoundDrawablesWithIntrinsicBounds(
							null,
							getResources().getDrawable(
									R.drawable.call_voicecalls_icon_open_nomal),
							null, null);
				}
			}
			// Runs after either branch, so the icon always follows the new flag.
			setImgTvColor(
					mIsClickKeyboard,
					mTvKeyboard,
					getResources().getDrawable(
							R.drawable.call_voicecalls_icon_keyboard_nomal),
					getResources().getDrawable(
							R.drawable.call_voicecalls_icon_keyboard_selected));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mNumList in initData order; for example, tapping position 10
		// appends "0", and the full string is then sent to the host.
		mInputNum.append(mNumList.get(position));
		mIneractionListener.setTvNum(mInputNum.toString());
	}

	/**
	 * 根据点击后更改tv和img的颜色
	 * 
	 * @param mIsClick
	 *            判断当前状态是否被点击
	 * @param mTextView
	 * @param mNomalDrawable
	 * @param mSelectedDrawable
	 */
	private void setImgTvColor(boolean mIsClick, TextView mTextView,
			Drawable mNomalDrawable, Drawable mSelectedDrawable) {
		// The selected state shows the selected icon above the text in function_tv_color;
		// otherwise the normal icon and vowifi_voice_name are used.
		if (mIsClick) {
			mTextView.setCompoundDrawablesWithIntrinsicBounds(null,
					mSelectedDrawable, null, null);
			mTextView.setTextColor(getResources().getColor(
					R.color.function_tv_color));
		} else {
			mTextView.setCompoundDrawablesWithIntrinsicBounds(null,
					mNomalDrawable, null, null);
			mTextView.setTextColor(getResources().getColor(
					R.color.vowifi_voice_name));
		}
	}

	/**
	 * 设置各个功能键的可用状态
	 * 
	 * @param type
	 * @param isAnswer
	 */
	public void setFuctionVisible(int type, boolean isAnswer) {
		// Only type 2 shows the function row; any other value hides it.
		if (type == 2) {
			mLLFunction.setVisibility(View.VISIBLE);
		} else {
			mLLFunction.setVisibility(View.GONE);
		}
		// Before the call is answered, the message, pause, video, file transfer and mute buttons
		// are disabled so their clicks are not delivered; the keyboard, hands-free and fold-out
		// buttons stay usable.
		if (!isAnswer) {
			mFLMsg.setEnabled(false);
			mLLpause.setEnabled(false);
			mLLVedio.setEnabled(false);
			mLLFileTransfer.setEnabled(false);
			mLLmute.setEnabled(false);
		} else {
			mFLMsg.setEnabled(true);
			mLLpause.setEnabled(true);
			mLLVedio.setEnabled(true);
			mLLFileTransfer.setEnabled(true);
			mLLmute.setEnabled(true);
		}
	}
}
