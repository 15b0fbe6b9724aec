/*
 * A compose-only screen for sending one text message to a group. setupData takes the group name
 * and address from the host activity's intent, and setupViews uses that name for the title bar.
 * setupViews hides every input except the text box and send button. sendMessageClick runs a chain
 * of checks, then shows a progress dialog and hands the text to MessageSender. The result comes
 * back through onReceiverNotify for the three events registered in registerObserver. Most other
 * base hooks are empty because this screen has no message list.
 */
package com.welravio.rcs.ui.fragment.message;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.YoushuUtil;

public class GroupCreateMessageFragment extends BaseMessageFragment implements View.OnClickListener{

	//群聊
	public static final int TYPE_GROUP_MESSAGE = 20;

	private String groupName;//群组名称

	/**
	 * Created by sendMessageClick and dismissed by onReceiverNotify, so the two share this one
	 * reference.
	 */
	OprationProgressDialog mProgressDialog;//发送中进度框

	@Override
	protected void setupViews() {
		super.setupViews();
		mPublicPlatMenuBtn.setVisibility(View.GONE);
		mExpression.setVisibility(View.GONE);
		mAudioTextTrans.setVisibility(View.GONE);
		mBtnMore.setVisibility(View.GONE);
		mBtnSend.setVisibility(View.VISIBLE);
		// The send button is made visible but not clickable here.
		mBtnSend.setClickable(false);
		setupTitle(groupName);

		// The soft keyboard is opened 400 ms after setup rather than at once.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard(mContentEditText);
            }
        }, 400);

	}

	@Override
	protected void setupData() {
		super.setupData();
		initTitle();

		Bundle bundle = baseActivity.getInfoByIntent().getExtras();
		groupName = bundle.getString("groupName");
		// The group address is later the send target and the key for the chairman and identify
		// lookups.
		address = bundle.getString("address");
		// Fixed to the group type (20), because updateConversationType and setAddress are empty
		// and cannot change it.
		conversationType = TYPE_GROUP_MESSAGE;
	}

	/**
	 * Left empty on purpose: this screen only composes and never lists messages.
	 */
	@Override
	protected void setupMsgList() {
	}

	private void setupTitle(String groupName) {
		// With attachToRoot true, inflate returns fl_title_bar itself, so the lookups below search
		// inside that container.
		View titleBar = inflater.inflate(R.layout.sdk_widget_title_bar, fl_title_bar, true);
		View imageview_left =  titleBar.findViewById(R.id.imageview_left);
		imageview_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				baseActivity.finish();
			}
		});

		((TextView)titleBar.findViewById(R.id.textview_title)).setText(groupName);
	}

	@Override
	protected void updateConversationType(int conversationType) {

	}

	@Override
	protected void setAddress(String address) {

	}

	@Override
	public void registerObserver() {
		ObserverRegistry.getInstance().register(
				LogicEventCodes.GROUP_MESSAGE_SEND_SUCCESS, this);// 消息发送成功
		ObserverRegistry.getInstance().register(
				LogicEventCodes.GROUP_MESSAGE_SEND_FAILED, this);// 消息发送失败
		ObserverRegistry.getInstance().register(
				LogicEventCodes.GROUP_MESSAGE_OVER_DAY_LIMIT, this);
	}

	@Override
	public void onLoadFinished(Cursor cursor) {

	}

	@Override
	public void notifyDatasetChanged() {

	}

	@Override
	public void onReceiverNotify(int eventHashCode, Object data, int error) {
		// The dialog is dismissed for all three events before the toast is chosen.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		// Only success closes the screen; on failure or over-limit the text stays in the editor so
		// the user can retry.
		if (eventHashCode == LogicEventCodes.GROUP_MESSAGE_SEND_SUCCESS) {
			ToastHelper.show(baseActivity,getString(R.string.sent_group_message));
			baseActivity.finish();
		} else if (eventHashCode == LogicEventCodes.GROUP_MESSAGE_SEND_FAILED){
			ToastHelper.show(baseActivity,getString(R.string.send_failed));
		} else if (eventHashCode == LogicEventCodes.GROUP_MESSAGE_OVER_DAY_LIMIT){
			ToastHelper.show(baseActivity,"你已超过当日发送条数");
		}
	}

	@Override
	protected void sendMessageClick() {
		YoushuUtil.onEventVersionNew(baseActivity, "msg", "000409");		
			
		// Checks run in order: network, then SIM type, then chairman, then login, then empty text;
		// the first failure stops the send.
		if(!LoginUtil.networkStatusOK(baseActivity)){
			ToastHelper.show(baseActivity, "请检查网络设置或稍后重试");
		} else if (!LoginUtil.isCurrentSIMType(baseActivity)){
			ToastHelper.show(baseActivity,"无发送权限");
		} else {
			String phone = UILoginLogic.getLoginUserName();
			String chairMan = GroupChatUtils.getChairMan(baseActivity, address);
			// The sender is rejected only when both values are known and the chairman string does
			// not contain the login name; if either is empty, the check passes.
			if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(chairMan)
					&& !chairMan.contains(phone)){
				ToastHelper.show(baseActivity,"发送失败");
			} else {
				if(!UILoginLogic.isLoginedOrShowGoLogin(baseActivity)){
					return;
				}
				String msgContent = mContentEditText.getText().toString();

				// Empty text is ignored silently, before any dialog is shown.
				if (TextUtils.isEmpty(msgContent)) {
					return;
				}

				// A dialog still showing from an earlier tap is closed first, so repeated taps
				// never stack dialogs.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = new OprationProgressDialog(baseActivity, getString(R.string.message_sending));
				mProgressDialog.show();

				String identify = GroupChatUtils.getIdentify(baseActivity, address);
				MessageSender.send(address, identify, msgContent);
			}
		}
	}

	@Override
	protected void showSpeaker(boolean is) {

	}

	@Override
	protected void sendAudioMsg(String audioUri, long duration) {

	}

	@Override
	protected void changeMsgFragment(Message message) {

	}

	@Override
	protected void deleteMulitMsgDialog() {

	}

	@Override
	protected boolean storeDraftMessage() {
		// No draft is kept for this screen.
		return false;
	}

	@Override
	protected void setOnClick(View arg0) {

	}

	@Override
	protected void loadMorePreMessage() {

	}

	@Override
	protected void loadMoreMessage() {

	}

	@Override
	public boolean onBackPressed() {
		// Back always closes the host activity, and returning true marks the press as handled.
		baseActivity.finish();
		return true;
	}
}
