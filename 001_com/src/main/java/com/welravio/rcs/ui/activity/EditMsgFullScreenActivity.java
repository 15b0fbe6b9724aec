/*
 * Full-screen editor for a message draft, seeded from the "message" extra with emoji spans
 * applied. On leaving, the text is written to the "rcs_sp" preferences under
 * "msgContent_fullscreen"; the send buttons also write "sendBtnMsgContent" as "sendSuperMsg" or
 * "send", and the back arrow writes only the draft. The TextWatcher keeps the emoji spans and the
 * "msgClear" flag current. shieldBottomEditor enables or greys the two send buttons from
 * conversationType and the trimmed text, and runs on every edit and before the next draw after an
 * editor or login event.
 */
package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.YoushuUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEditText;
import com.welravio.widget.emoji.EmojiManager;

public class EditMsgFullScreenActivity extends BaseActivity implements
		View.OnClickListener {
	protected static final String TAG = "EditMsgFullScreenActivity";
	private String data;
	private String address;
	private int conversationType;
	/**
	 * Chooses between the two-button row and the single send text in initTitle.
	 */
	private boolean super_sms_shortcut_status;

	private LinearLayout llMsg;
	private Button mBtnSuperMsg;
	private Button mBtnMsg;
	private TextView mMsgSendtv;
	protected EmojiEditText mContentEditText;
	protected int mEmojiconSize;
	private boolean isCreat;
	
	@Override
	public void initData(Bundle savedInstanceState) {
		data = getIntent().getStringExtra("message");
		address = getIntent().getStringExtra("address");
		// Defaults to -1 when absent, which matches none of the special types and so falls to the
		// default button rules.
		conversationType = getIntent().getIntExtra("conversationType", -1);
		super_sms_shortcut_status = getIntent().getBooleanExtra(
				"super_sms_shortcut_status", false);
		isCreat = getIntent().getBooleanExtra("isCreat", false);
		
		LogF.d(TAG, "conversationType = " + conversationType + "  一对一 = "+(conversationType==638));
	}

	@Override
	public int getContentViewId() {
		return R.layout.fullscreen_content_origin;
	}

	@Override
	public void initTitle() {

		mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowCustomEnabled(true);// 是否设置自定义view
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setCustomView(R.layout.action_bar_base_fullscreen);
			final View customNav = mActionBar.getCustomView();
			getApplication();

			final View back = customNav
					.findViewById(R.id.btn_action_bar_base_back_full);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// 点击退出时，保存消息
					Editable strData = mContentEditText.getText();
					setMsgContent("msgContent_fullscreen", strData.toString());
					hideKeyboard();
					finish();
					YoushuUtil.onEventVersionNew(
							EditMsgFullScreenActivity.this,
							"msg", "000490");
				}
			});
			final TextView textViewTitle = (TextView) customNav
					.findViewById(R.id.textview_action_bar_title);
			// Only the back arrow in the ActionBar is wired; it saves the draft without a send
			// action, so no "sendBtnMsgContent" value is written.
			textViewTitle.setText("全屏输入");

		} 
		mMsgSendtv = (TextView)findViewById(R.id.msg_send_tv);
		mMsgSendtv.setOnClickListener(this);
		// llMsg is assigned in initView, so this block relies on initView having run before
		// initTitle.
		if (super_sms_shortcut_status) {// 超值短信开启
			// Because && binds tighter than ||, the last test is (address empty and isCreat); for
			// example, type 607 shows only the send text.
			if (conversationType == 607
					|| conversationType == 94
					|| conversationType == 6
					|| TextUtils.isEmpty(address) && isCreat) {
				llMsg.setVisibility(View.GONE);
				mMsgSendtv.setVisibility(View.VISIBLE);
			} else {
				mMsgSendtv.setVisibility(View.GONE);
				llMsg.setVisibility(View.VISIBLE);
			}
		} else {
			// 屏蔽超值短信
			llMsg.setVisibility(View.GONE);
			mMsgSendtv.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		if (getApplicationContext() != null) {
			final InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the edit box's window token, so mContentEditText must already be set from
			// initView.
			inputMethodManager.hideSoftInputFromWindow(
					mContentEditText.getWindowToken(), 0);
		}
	}

	private void setMsgContent(String key, String msgContent) {
		final SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
		// commit writes synchronously, so the value is stored before the finish() calls that
		// follow setMsgContent.
		sharedPreferences.edit().putString(key, msgContent.toString())
				.commit();
	}

	/**
	 * 保存输入框是否为空的标记
	 */
	private void setMsgClear() {
		final SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
		if (TextUtils.isEmpty(mContentEditText.getText())) {
			sharedPreferences.edit().putBoolean("msgClear", true).commit();
		} else {
			sharedPreferences.edit().putBoolean("msgClear", false)
					.commit();
		}

	}

	@Override
	public void initView() {
		llMsg = (LinearLayout) findViewById(R.id.ll_msg);
		mBtnSuperMsg = (Button) findViewById(R.id.btn_supermsg);
		mBtnMsg = (Button) findViewById(R.id.btn_msg);
		mBtnSuperMsg.setOnClickListener(this);
		mBtnMsg.setOnClickListener(this);

		mContentEditText = (EmojiEditText) findViewById(R.id.et_content_edtior);
		mContentEditText.addTextChangedListener(messageContentEditTextWatcher);
		// Emoji are drawn 10dp larger than the text, converted from dp to pixels for this display.
		mEmojiconSize = (int) mContentEditText.getTextSize()
				+ PxAndDp.dip2px(this, 10);
		SpannableStringBuilder emoticonsText = EmojiManager.getInstance()
				.getEmojiText(this, data, mEmojiconSize);
		mContentEditText.setText(emoticonsText);
		// Places the cursor at the end of the seeded text.
		mContentEditText.setSelection(mContentEditText.length());
		mContentEditText.requestFocus();

		// 根据会话类型和输入内容更新发送按钮状态
		shieldBottomEditor();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Saves the draft without any send action, like the title-bar back arrow.
		setMsgContent("msgContent_fullscreen", mContentEditText.getText().toString());
		finish();

	}

	private TextWatcher messageContentEditTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			updateSendText();
			// Span updates are skipped for empty text and when no characters were inserted, such
			// as a pure deletion where count is 0.
			if (s == null
					|| s.length() < 1 || count <= 0)
				return;
			EmojiManager.getInstance().updateEmojiSpans(
					EditMsgFullScreenActivity.this.getApplicationContext(),
					mContentEditText.getText(), mEmojiconSize, start, before, count);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			updateSendText();
			if (s == null
					|| s.length() < 1 || count <= 0)
				return;
			EmojiManager.getInstance().updateEmojiSpans(
					EditMsgFullScreenActivity.this.getApplicationContext(),
					mContentEditText.getText(), mEmojiconSize, start, after, count);
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateSendText();
			

			// 记录输入框是否为空
			setMsgClear();
			
			shieldBottomEditor();
		}

	};

	protected void updateSendText() {
		mContentEditText.setHint("输入信息...");
	}

	@Override
	public void registerObserver() {
		// 以下事件到达时刷新发送按钮状态
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.EDITOR_STATE_CHANGED, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.LOGIN_STATE_CHANGED, this);
	}

	@Override
	public void onReceiverNotify(int eventCode, Object eventData, int isMassive) {
		// 绘制前刷新发送按钮状态
		mContentEditText.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// The listener removes itself, so each notification refreshes the buttons
						// once; returning true lets that draw go ahead.
						mContentEditText.getViewTreeObserver().removeOnPreDrawListener(this);
						shieldBottomEditor();
						return true;
					}
				});
	}

	
	/**
	 * 根据会话类型和输入内容设置发送按钮是否可用
	 */
	protected void shieldBottomEditor() {
		LogF.d(TAG, "isCurrent:" + LoginUtil.isCurrentSIMType(getApplicationContext())
				+ "||statusOK:"
				+ LoginUtil.networkStatusOK(getApplicationContext())
				+ "||isLogin:" + UILoginLogic.isLogined()+"  || address = "+address);
		// Type 94 allows only the normal send, even when the text is empty.
		if(conversationType==94){
			LogF.d(TAG, "---238----------->>>");
			mBtnSuperMsg.setEnabled(false);
			mBtnMsg.setEnabled(true);
			mBtnSuperMsg.setTextColor(Color.parseColor("#bfbfbf"));
			mBtnMsg.setTextColor(Color.parseColor("#30c5c3"));
		}else{
			String content = mContentEditText.getText().toString().trim();
			LogF.d(TAG, "---248----------->>>"+content.toString());
			// Checks the trimmed text, so a draft of only spaces greys out both buttons.
			if (TextUtils.isEmpty(content)) {
				LogF.d(TAG, "---250----------->>>");
				mBtnSuperMsg.setEnabled(false);
				mBtnMsg.setEnabled(false);
				mBtnSuperMsg.setTextColor(Color.parseColor("#bfbfbf"));
				mBtnMsg.setTextColor(Color.parseColor("#bfbfbf"));
			} else if (conversationType == 6) {
				LogF.d(TAG, "---260----------->>>");
				mBtnSuperMsg.setEnabled(false);
				mBtnMsg.setEnabled(true);
				mBtnSuperMsg.setTextColor(Color.parseColor("#bfbfbf"));
				mBtnMsg.setTextColor(Color.parseColor("#30c5c3"));
			} else {
				LogF.d(TAG, "---270----------->>>");
				mBtnSuperMsg.setEnabled(true);
				mBtnMsg.setEnabled(true);
				mBtnSuperMsg.setTextColor(Color.parseColor("#30c5c3"));
				mBtnMsg.setTextColor(Color.parseColor("#30c5c3"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		Editable strData = mContentEditText.getText();
		try {
			switch (v.getId()) {
			case R.id.btn_supermsg:
				// 保存消息内容
				setMsgContent("msgContent_fullscreen", strData.toString());
				// The reading side tells the two exits apart by this value: "sendSuperMsg" here,
				// "send" for the normal button and the send text.
				setMsgContent("sendBtnMsgContent", "sendSuperMsg");
				hideKeyboard();
				finish();
				break;
			case R.id.btn_msg:
			case R.id.msg_send_tv:
				// 保存消息内容
				setMsgContent("msgContent_fullscreen", strData.toString());
				setMsgContent("sendBtnMsgContent", "send");
				hideKeyboard();
				finish();
				break;
			default:
				break;
			}
		} catch (Exception e1) {
			LogF.e(TAG, "error:"+e1.toString());
		}
	}

}
