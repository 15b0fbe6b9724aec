/*
 * Collects free-text feedback with a 500-character limit, keeps an unsent draft across pauses, and
 * submits it as a message to a fixed service address. initView restores the draft from the
 * "feedbackSP" preferences and wires up the text watcher. The watcher trims over-limit input,
 * updates the counter and enables the commit button only for non-blank text. A commit first checks
 * network and login, shows a progress dialog and sends the text. The outcome arrives later through
 * onReceiverNotify for the two feedback events registered in registerObserver: success clears the
 * text and swaps the editor for a success image, while failure only shows a toast.
 */
package com.welravio.rcs.ui.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.ActionMode.Callback;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.logic.common.ReceiverNotifyListener;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LoginUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEditText;

public class FeedbackActivity extends BaseActivity implements ReceiverNotifyListener {

	private static final int MAXL=500;
	private RelativeLayout mBarLayout;
	private ImageView return_im;
	private ImageView mIvSuccess;
	public TextView tv_feed_commit;
	private EmojiEditText mFeedBackContent;
	private View mViewline;
	private RelativeLayout mEdtext;
	private TextView mFontNum;
	protected final static String TAG="FeedbackActivity";
	Context mContext;
	DeleteDialog deleteDialog;
	DeleteProgressDialog pdialog;

	@Override
	public void finish() {
		super.finish();
		// The custom exit animation is applied after super.finish so it replaces the default
		// transition; the back icon and DeleteDialog both leave through this method.
		overridePendingTransition(R.anim.asp_activity_finish_in, R.anim.asp_activity_finish_out);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Saves whatever is in the editor, including an empty string after a successful send, so
		// the next initView restores it as the draft; commit writes synchronously before the
		// activity may be killed.
		SharedPreferences sp = getSharedPreferences("feedbackSP",Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("feedback", mFeedBackContent.getText().toString());
		edit.commit();
	}

	@Override
	public void registerObserver() {
		// Both events are answered in onReceiverNotify; registration happens from initView, before
		// any submission can start.
		ObserverRegistry.getInstance().register(LogicEventCodes.FEEDBACK_SUCCESS, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.FEEDBACK_FAIL, this);

	}

	@Override
	public void onReceiverNotify(int what, Object data1, int data2) {
		if(what==LogicEventCodes.FEEDBACK_SUCCESS){
			try{
				// Hiding the keyboard is best effort; any exception is ignored so the success view
				// is still shown.
				AndroidUtil.hideSoftInput(this, mFeedBackContent);
			}catch(Exception e){
			}
			// pdialog is created only in the commit click handler, so these branches expect a
			// submission to have been made first.
			pdialog.dismiss();
			// Clearing the text runs the watcher, which resets the counter to 0/500 and disables
			// the commit button.
			mFeedBackContent.setText("");
			mBarLayout.setVisibility(View.VISIBLE);
			mIvSuccess.setVisibility(View.VISIBLE);
			mViewline.setVisibility(View.GONE);
			mEdtext.setVisibility(View.GONE);
			tv_feed_commit.setVisibility(View.GONE);
		}else if(what==LogicEventCodes.FEEDBACK_FAIL){
			pdialog.dismiss();
			ToastHelper.showToast(this, getString(R.string.feedback_fail));
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mContext = this;
	}

	@Override
	public int getContentViewId() {
		// The platform action bar is hidden before the layout id is handed back.
		mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.hide();
		}
		return R.layout.activity_feedback;
	}

	@Override
	public void initView() {
		registerObserver();
		mBarLayout = (RelativeLayout) findViewById(R.id.message_setting_title_bar_layout);
		mEdtext = (RelativeLayout) findViewById(R.id.edtext);
		mViewline = findViewById(R.id.viewline);
		return_im=(ImageView)findViewById(R.id.return_im);
		mIvSuccess = (ImageView) this
				.findViewById(R.id.iv_success);
		mFontNum=(TextView)findViewById(R.id.tv_fontnum);
		SharedPreferences sp = getSharedPreferences("feedbackSP",Context.MODE_PRIVATE);
		String feedBacked = sp.getString("feedback", "");

		tv_feed_commit = (TextView) findViewById(R.id.tv_feed_commit);
		tv_feed_commit.setEnabled(false);
		tv_feed_commit.setAlpha(0.5f);
		mFeedBackContent = (EmojiEditText) findViewById(R.id.edittext_id_feedback);
		// The watcher is attached before the draft is set, so restoring a saved draft already
		// updates the counter and enables the commit button when the draft is not blank.
		mFeedBackContent.addTextChangedListener(mTextWatcher);
		mFeedBackContent.setText(feedBacked);
		int length = feedBacked.length();
		// Puts the cursor at the end of the restored draft.
		mFeedBackContent.setSelection(length);
		mFeedBackContent.setLongClickable(false);  
		mFeedBackContent.setTextIsSelectable(false); 
		// Returning false from onCreateActionMode stops the selection action mode from starting,
		// so together with the disabled long click no copy or paste menu appears in the editor.
		mFeedBackContent.setCustomSelectionActionModeCallback(new Callback() {  
			
			@Override    
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {      
				return false;    
			}        
			@Override    
			public void onDestroyActionMode(ActionMode mode) {  
			}     
			
			@Override    
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {      
				return false;    
			}   
			
			@Override    
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) { 
				return false;    
			} 
			
		});
		mFeedBackContent.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Shows or hides the soft keyboard as the editor gains or loses focus.
				if (hasFocus)
					AndroidUtil.showSoftInput(FeedbackActivity.this, v);
				else
					AndroidUtil.hideSoftInput(FeedbackActivity.this, v);

			}
		});
		tv_feed_commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Network is checked before login; either failure shows a toast and leaves the
				// draft and button state unchanged.
				if(!LoginUtil.networkStatusOK(mContext)){
					ToastHelper.makeToast(FeedbackActivity.this, "网络连接失败，请检查网络设置", Toast.LENGTH_LONG).show();
					return;
				}
				if(!UILoginLogic.isLogined()){
					ToastHelper.makeToast(FeedbackActivity.this, getString(R.string.feedback_fail), Toast.LENGTH_LONG).show();
					return;
				}
				pdialog = new DeleteProgressDialog(FeedbackActivity.this, getString(R.string.feedbacking));
				pdialog.show();// 提交中提示进度条
				String feedBackContent = mFeedBackContent.getText().toString();
				// No result comes back from this call; it arrives as a FEEDBACK_SUCCESS or
				// FEEDBACK_FAIL event, which dismisses the dialog shown above.
				MessageSender.send("sip:feedback@service.example", feedBackContent, "-0");
				Log.i("FeedbackActivity", "feedBackContent is "+feedBackContent);
			}
		});
		return_im.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FeedbackActivity.this.finish();
			}
		});
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		// start and count remember where the last insertion landed once the text reached the
		// limit; truncated tells afterTextChanged to remove exactly that insertion.
		private int start = -1;
		private int count = -1;
		private boolean truncated = false;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Fires at exactly 500 as well, so the toast shows when the limit is reached, not only
			// when it is passed.
			if (s.length() >= MAXL) {
				Toast.makeText(FeedbackActivity.this, "已达到字数最大上限", Toast.LENGTH_SHORT).show();
				this.truncated = true;
				this.start = start;
				this.count = count;

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int length = s.length();
			// Example: with 498 characters, pasting 5 at offset 10 gives 503; onTextChanged
			// recorded start 10 and count 5, so the whole paste from 10 to 15 is removed and the
			// text returns to 498. When no insertion was recorded, everything past position 500 is
			// cut instead.
			if (length > MAXL) {
				if (truncated) {
					s.delete(this.start, this.start + this.count);
				} else {
					s.delete(MAXL, length);
				}
				truncated = false;
				length = MAXL;
			}
			mFontNum.setText(length + "/" + MAXL);
			// The button is enabled only for text that is non-empty after trimming, so
			// whitespace-only input cannot be submitted.
			if (length > 0 && !mFeedBackContent.getText().toString().trim().equals("")) {
				tv_feed_commit.setEnabled(true);
				tv_feed_commit.setAlpha(1.0f);
			} else {
				tv_feed_commit.setEnabled(false);
				tv_feed_commit.setAlpha(0.5f);
			}
		}
	};

	/**
	 * Centered, full-width dialog that closes on outside touch; its notice button finishes the
	 * activity and dismisses the dialog held in deleteDialog.
	 */
	public class DeleteDialog extends Dialog {
		public DeleteDialog(Context context, String from, String title) {
			super(context, R.style.dialog_style);
			setContentView(R.layout.ui_dialog_delete);
			Button btn_notice = (Button) findViewById(R.id.btn_notice);
			setCanceledOnTouchOutside(true);
			Window window = getWindow();
			window.setGravity(Gravity.CENTER);
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			btn_notice.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FeedbackActivity.this.finish();
					deleteDialog.dismiss();
				}
			});
		}
	}

}
