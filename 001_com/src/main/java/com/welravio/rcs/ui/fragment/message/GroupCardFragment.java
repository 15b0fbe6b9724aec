/*
 * Edits the user's display name (group card) in one group chat. The group ID and current name come
 * from the host's intent extras and prefill an edit field. A TextWatcher strips any inserted span
 * that contains whitespace and trims the text to at most 60 UTF-8 bytes. Confirming sends
 * GroupChatControl.rcsImSessMdfyDispName and shows a progress dialog. The outcome arrives later as
 * an observer event in onReceiverNotify: on success the local member name is updated, the new name
 * is returned with result code 105 and the host finishes; on failure a toast is shown.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.obvalin.onlinehall.view.ProgressDialogF;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupCardFragment extends BaseFragment implements View.OnClickListener{

	private ActionBar mActionBar;
    private View mRootView;
    private ImageView mDelete;          
    private TextView mModifyNum;       
    private EditText mEditContent;
    private TextView mActionBarTitle;
    private TextView mActionBarOk;
    private ProgressDialogF mProgressDialog;
    /**
     * This is the byte limit for the trimmed name in UTF-8. For example, 20 three-byte Chinese
     * characters fill it exactly at 60 bytes.
     */
    private static int mAllNum = 60;  
    private int mContentNum = 0;     
    private String groupID = "";
	private String groupUserCard = "";
	/**
	 * iStart and iCount hold the start and length of the latest change reported to onTextChanged.
	 * afterTextChanged reads them to find the span just inserted.
	 */
	private int iStart = 0;
	private int iCount = 0;
	/**
	 * This is the last name submitted with the confirm button. It is kept so the success event can
	 * store and return the same value.
	 */
	private String  name;
	
    @Override
    public void initData() {
    	groupID = baseActivity.getInfoByIntent().getExtras().getString("GROUP_CHAT_ID");
    	groupUserCard = baseActivity.getInfoByIntent().getExtras().getString("GROUP_CHAT_DISPLAY_NAME");
    	// The dialog is indeterminate and does not close on an outside touch. It stays up from the
    	// request until the first registered event arrives.
    	mProgressDialog = new ProgressDialogF(baseActivity);
    	mProgressDialog.setIndeterminate(true);
    	mProgressDialog.setCanceledOnTouchOutside(false);
    	mProgressDialog.setMessage(getString(R.string.progress_common_hint_waiting));
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
        	mRootView = inflater.inflate(R.layout.group_card_setting_fragment, null);
        	mDelete = (ImageView) mRootView.findViewById(R.id.iv_edit_delete);
        	mDelete.setOnClickListener(this);
        	mEditContent = (EditText) mRootView.findViewById(R.id.et_edit_group_name);
    		mModifyNum = (TextView) mRootView.findViewById(R.id.tv_modity_num);
    		if (!TextUtils.isEmpty(groupUserCard)) {  	
    	        // The initial count uses the untrimmed name, while the watcher later counts
    	        // trimmed text.
    	        mContentNum = groupUserCard.getBytes(Charset.forName("utf-8")).length;
    			mEditContent.setText(groupUserCard);
    			mEditContent.setSelection(groupUserCard.length());
    			mDelete.setVisibility(View.VISIBLE);
    		} else {
    			mDelete.setVisibility(View.GONE);
    		}
    		// The watcher is added only after the prefill text is set. The initial name is
    		// therefore not checked for whitespace or trimmed to the limit.
    		mEditContent.addTextChangedListener(contentChangeListener);
    		initView();
    		initActionBar(inflater);
        }
        
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        
        return mRootView;
    }

    protected void setTextNum(int contentNum, int allNum) {
    	// The counter turns red and the confirm button is disabled only when the count is above
    	// the limit. Exactly 60 of 60 still counts as valid.
    	if (contentNum > allNum) {
    		mModifyNum.setTextColor(Color.parseColor("#f65353"));
    		mModifyNum.setText(contentNum + "/" + allNum);
    		mActionBarOk.setEnabled(false);
    	} else {
    		mModifyNum.setTextColor(Color.parseColor("#999999"));
    		mModifyNum.setText(contentNum + "/" + allNum);
    		mActionBarOk.setEnabled(true);
    	}
    }
    
    
    private void initActionBar(LayoutInflater inflater) {
    	FrameLayout frameLayout = (FrameLayout) mRootView.findViewById(R.id.fl_title_bar);
		// With attachToRoot set to true, inflate returns the frame itself, so the lookups below
		// search the whole title bar container.
		View actionbar = inflater.inflate(R.layout.action_bar_group_edit, frameLayout, true);
    	View back = actionbar.findViewById(R.id.iv_back);
    	back.setOnClickListener(this);
    	mActionBarTitle = (TextView) actionbar.findViewById(R.id.tv_title);
    	mActionBarTitle.setText(getResources().getString(R.string.group_card));
    	mActionBarOk = (TextView) actionbar.findViewById(R.id.tv_ok);
    	mActionBarOk.setText("确定");
    	mActionBarOk.setOnClickListener(this);
    }
    
    private void initView() {
    	// Focus and the soft keyboard are requested 500 ms after the view is first built, not
    	// straight away.
    	handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mEditContent.requestFocusFromTouch();
				AndroidUtil.showSoftInput(baseActivity, mEditContent);
			}
		}, 500);
    }
    
    /**
     * The handler binds to the looper of the thread that constructs the fragment. The delayed
     * focus runnable runs on that thread.
     */
    private Handler handler =  new Handler();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000039");
            AndroidUtil.onTitleBackPressed(baseActivity);
		} else if (v.getId() == R.id.tv_ok) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000040");
            name = mEditContent.getEditableText().toString();
			// An empty or whitespace-only entry, such as "   ", closes the screen without sending
			// any request.
			if (name == null || "".equals(name) || name.trim().isEmpty()) {
				baseActivity.finish();
				return;
			}
			// A request goes out only when there is a group ID and the name differs from the
			// current one. An unchanged name just closes the screen.
			if (!TextUtils.isEmpty(groupID) && !name.equals(groupUserCard)) {
				GroupChatControl.rcsImSessMdfyDispName(groupID, name);
				mProgressDialog.show();
			} else {
				baseActivity.finish();
			}
		} else if (v.getId() == R.id.iv_edit_delete) {
			mEditContent.setText("");
		}
	}

	private void dismissDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	@Override
	public void registerObserver() {
		// All seven event codes arrive at onReceiverNotify, each with this fragment as observer.
		ObserverRegistry.getInstance().register(LogicEventCodes.DISPLAY_NAME_MODIFY_SUCCESS, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.DISPLAY_NAME_MODIFY_FAIL, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_MODIFY_SUCCESS, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_MODIFY_FAIL, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_TIMEOUT, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.NETWORK_UNAVAILABLE, this);
		ObserverRegistry.getInstance().register(LogicEventCodes.UNKNOWN_ERROR, this);
	}

	@Override
	public void onReceiverNotify(int eventCode, Object data, int result) {
		// The dialog is dismissed for every registered event. This includes GROUP_MODIFY_SUCCESS
		// and GROUP_MODIFY_TIMEOUT-style codes that have no branch of their own below.
		dismissDialog();
		 if (eventCode == LogicEventCodes.DISPLAY_NAME_MODIFY_SUCCESS) {  // 更改群名片
			 String person = UILoginLogic.getLoginUserName();
		        // The login name gets a "+86" prefix before the stored member entry is updated, so
		        // "12345" becomes "+8612345". An empty name is left unchanged.
		        if (!TextUtils.isEmpty(person) && !person.startsWith("+86")) {
		            person = new StringBuilder().append("+86").append(person).toString();
		        }
			 GroupChatUtils.updateMemberName(baseActivity, groupID, person, name);
			LogF.d("GroupCardFragment", "onReceiverNotify  name: " + name + " person:" + person);
			ToastHelper.makeText(baseActivity, getString(R.string.modify_success),Toast.LENGTH_SHORT).show();
			Intent data1 = new Intent();
			data1.putExtra("GROUP_CHAT_DISPLAY_NAME",  name);
			// The caller receives result code 105 with the new name under GROUP_CHAT_DISPLAY_NAME.
			baseActivity.setResult(105,  data1);
			baseActivity.finish();
		 } else if (eventCode == LogicEventCodes.DISPLAY_NAME_MODIFY_FAIL || eventCode == LogicEventCodes.GROUP_MODIFY_FAIL) {
				ToastHelper.makeText(baseActivity, "修改失败", Toast.LENGTH_SHORT).show();
			} else if (eventCode == LogicEventCodes.NETWORK_UNAVAILABLE) {
				ToastHelper.makeText(baseActivity, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			} else if (eventCode == LogicEventCodes.GROUP_TIMEOUT) {
				ToastHelper.makeText(baseActivity, "群超时", Toast.LENGTH_SHORT).show();
			} else if (eventCode == LogicEventCodes.UNKNOWN_ERROR) {
				ToastHelper.makeText(baseActivity, "未知错误", Toast.LENGTH_SHORT).show();
			}
	  }
	
	 private TextWatcher contentChangeListener = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				iStart = start;
				iCount = count;
			}

			@Override
			public void afterTextChanged(Editable s) {
				String eString = s.toString();
				if (!TextUtils.isEmpty(eString)) {
					Pattern p = Pattern.compile("\\s");
					// Only the span just inserted is scanned. For example, pasting "a b" at index
					// 0 gives start 0 and count 3; the space is found, so all three characters are
					// removed.
					Matcher m = p.matcher(s.subSequence(iStart, iStart + iCount));

					boolean found = m.find();
					if (found) {
						// When the inserted text contains any whitespace, the whole last inserted span is
						// removed, not only the whitespace characters.
						s.delete(iStart, iStart + iCount);
					}
				}
			
				String contenrString = s.toString().trim();
				// Trimming first means leading and trailing whitespace never counts toward the
				// limit.
				mContentNum = contenrString.getBytes(Charset.forName("utf-8")).length;
				
				// Characters are dropped one at a time, just before the end of the last insertion,
				// until the trimmed UTF-8 size is within mAllNum, unless that end is at the start
				// of the text. The position is not updated
				// inside the loop, so each pass deletes the character that has just shifted into
				// that slot.
				while (mContentNum > mAllNum && iStart + iCount > 0) {
					// Each delete re-enters this watcher, and its onTextChanged moves iStart to
					// the deleted index and sets iCount to 0. For example, 20 three-byte
					// characters (60 bytes) plus typed "ab" give start 20, count 2 and 62 bytes.
					// Index 21 goes first, leaving 61 bytes, then index 20, leaving 60.
					int position = iStart + iCount;
					s.delete(position - 1, position);
					contenrString = s.toString().trim();
					mContentNum = contenrString.getBytes(Charset.forName("utf-8")).length;
				}

				// The delete icon follows the trimmed text, so whitespace-only content hides it.
				if (TextUtils.isEmpty(contenrString)) {
					mDelete.setVisibility(View.GONE);
				} else {
					mDelete.setVisibility(View.VISIBLE);
				}
			}
		};
}
