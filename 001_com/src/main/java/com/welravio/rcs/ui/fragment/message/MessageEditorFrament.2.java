package com.welravio.rcs.ui.fragment.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chinamobile.mp.MpgetMenuManager;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.listener.LoadFinishedListener;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.ui.activity.contact.ContactCapabilityQuery;
import com.welravio.rcs.ui.fragment.message.ComposeCallback;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.ConversationUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.widget.RecipientEditor;
import com.welravio.widget.emoji.EmojiManager;
import java.util.ArrayList;
import java.util.List;

public class MessageEditorFrament extends BaseConversationFragment 
      implements LoaderManager.LoaderCallbacks<Cursor>, ChinasoftInterface.CapQueryCallback, ComposeCallback,
      RecipientEditor.RecipientEditorCallback {

	private String mThreadId;
	private TextView mStranger_tag;

	protected View contactsPanel;
	protected ListView mSearchMatchedContacts;
	private View mRecentFirstRow;//最近联系人第一行
	private View mRecentSecRow;//最近联系人第二行
	protected View mRecentContacts;
	private TextView mSecRecent;
	private TextView mFirstRecent;
	private TextView mThirdRecent;
	private TextView mForthRecent;
	private TextView mFifthRecent;
	private TextView mSixthRecent;
	protected ContactList contactList;

	private ArrayList<String> mContactNumbers;
	private ArrayList<String> mContactNames;
	private ContactCapabilityQuery mContactWrapper;
	protected String mPhoneBody = null;
	/**
	 * 草稿
	 */
	protected String mDraftText = null;

	protected static boolean isMsgForward = false;
	public static boolean isSupportBurn = false;
	
	/**
	 * 创建会话界面的最近联系人list
	 */
	List<BaseContact> mRecentContactList = new ArrayList<BaseContact>();

	private OnRecentClickListner mRecentClickListener;

	private int mLastConvType;// 最后一次设置的会话类型

	private boolean isFirstConv = true;

	@Override
	public void contactRecipientListener(RecipientItem item, boolean isadd) {
		if (mRecentContactList != null) {
			int count = mRecentContactList.size();
			String curNumber = item.getNumber();
			for (int i = 0; i < count; i++) {
				if (curNumber!=null&&curNumber.equals(mRecentContactList.get(i)
						.getNumber())) {
					changeContactStatus(i, isadd);
					return;
				}
			}
		}else{
			LogF.d("MessageEditorFrament", "mRecentContactList is null!");
		}
	}

	private void contactChange(RecipientItem item) {
		int count = mRecentContactList.size();
		String curNumber = item.getNumber();
		for (int i = 0; i < count; i++) {
			if (curNumber!=null&&curNumber.equals(mRecentContactList.get(i).getNumber())) {
				changeContactStatus(i, true);
			}
		}
	}

	private void initContactChange() {
		int count = mRecentContactList.size();
		for (int i = 0; i < count; i++) {
			changeContactStatus(i, false);
		}
	}

	private void changeContactStatus(int index, boolean isadd) {
		switch (index) {
		case 0:// 收信人栏目第1位
			if (isadd) {
				mFirstRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mFirstRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 1:// 收信人栏目第2位
			if (isadd) {
				mSecRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mSecRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 2:// 收信人栏目第3位
			if (isadd) {
				mThirdRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mThirdRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 3:// 收信人栏目第4位
			if (isadd) {
				mForthRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mForthRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 4:// 收信人栏目第5位
			if (isadd) {
				mFifthRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mFifthRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 5:// 收信人栏目第6位
			if (isadd) {
				mSixthRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mSixthRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void setupViews() {
		customActionWithContact = inflater.inflate(
				R.layout.action_bar_my_contact, fl_title_bar, true);
		// Android5.0以下的系统重新设置ActionBar布局
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			RelativeLayout relationView = (RelativeLayout) customActionWithContact
					.findViewById(R.id.action_bar_base);
			ViewGroup.LayoutParams l = (ViewGroup.LayoutParams) relationView
					.getLayoutParams();
			l.height = AndroidUtil.dp2px(49);
			relationView.setLayoutParams(l);
			relationView.setPadding(0, 0, 0, 0);
		}

		mNoNameTitleLayout = customActionWithContact
				.findViewById(R.id.noname_tile_layout);
		mNoNameTitleTv = (TextView) customActionWithContact
				.findViewById(R.id.textview_title);
		mMassMemberTitleTv = (TextView) customActionWithContact
				.findViewById(R.id.members_count_tv);
		mImageView_receiver = (ImageView) customActionWithContact
				.findViewById(R.id.imageView_receiver);
		mImageView_silent = (ImageView) customActionWithContact
				.findViewById(R.id.imageView_silent);
		mNewConvTitleTv = (TextView) customActionWithContact
				.findViewById(R.id.new_conversation_title_tv);
		mButtonActionCall = (ImageButton) customActionWithContact
				.findViewById(R.id.imagebutton_message_editor_actionbar_call);
		mButtonActionSetting = (ImageButton) customActionWithContact
				.findViewById(R.id.imagebutton_message_editor_actionbar_setting);

		mPanelView = (View) customActionWithContact
				.findViewById(R.id.layout_add_recipient_panel);

		mBackTv = customActionWithContact.findViewById(R.id.tv_back);
		mBackBtn = customActionWithContact.findViewById(R.id.btn_back);
		mTitleSendTv = (TextView) customActionWithContact
				.findViewById(R.id.tv_send_msg);
		mTitleContactIv = (ImageView) customActionWithContact
				.findViewById(R.id.title_user_photo);
		mStranger_tag = (TextView) customActionWithContact
				.findViewById(R.id.stranger_tag);

		mBackTv.setOnClickListener(this);
		mTitleSendTv.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mTitleContactIv.setOnClickListener(this);
		mButtonActionSetting.setOnClickListener(this);
		mButtonActionCall.setOnClickListener(this);

		LogF.d("MessageEditorFrament", "tmk" + "---isFromSearch:" + isFromSearch+"isFromGlobalSearch:" + isFromGlobalSearch);

		if (isFromSearch&&!isFromGlobalSearch) {
			mButtonActionSetting.setVisibility(View.GONE);
		} else {
			mButtonActionSetting.setVisibility(View.VISIBLE);
		}

		if (audioFragment != null) {
			audioFragment.setSendAudioMessageCallBack(this);
		}

		if (super_sms_shortcut_status) {
			mBtnSuperSmsMsg.setVisibility(View.VISIBLE);
			mBtnSend.setText(R.string.gallery_video_send_msg);
			mContentEditText.setPadding(PxAndDp.dip2px(baseActivity, 70.0F),
					PxAndDp.dip2px(baseActivity, 8.0F),
					PxAndDp.dip2px(baseActivity, 70.0F),
					PxAndDp.dip2px(baseActivity, 8.0F));
		}
		// 非新建,非转发会话界面时
		if (!isCreat && !isMsgForward) {
			if (contactsPanel != null) {// 非创建会话时，隐藏联系人选择列表
				contactsPanel.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
			//如果草稿不为空，则需要显示
            if (!TextUtils.isEmpty(mDraftText)) {
                mContentEditText.setText(mDraftText);
                mContentEditText.setSelection(mContentEditText.getText().length());
                mBtnSend.setEnabled(true);
                if (conversationType == 638) {
                    mBtnSuperSmsMsg.setEnabled(true);
                }
            } else if (TextUtils.isEmpty(mContentEditText.getText().toString())) {
                // 输入框为空时禁用发送按钮
                mBtnSend.setEnabled(false);
                mBtnSuperSmsMsg.setEnabled(false);
            }
			Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
				@Override
				public boolean queueIdle() {
					SharedPreferences preference = baseActivity
							.getSharedPreferences("rcs_sp",
									Context.MODE_MULTI_PROCESS);
					if (preference.getBoolean("isSpeaker", true)) {
						mImageView_receiver.setVisibility(View.GONE);
					} else {
						mImageView_receiver.setVisibility(View.VISIBLE);
					}

                    if (!isFromSearch || isFromGlobalSearch) {
						draftMessage =
                                MessageUtils.getDraft(baseActivity, address, ConvCache.get()
                                        .getThreadId(address));
						LogF.d("MessageEditorFrament", "草稿2 = "+draftMessage);
						if (draftMessage!=null) {
							CharSequence text = EmojiManager.getInstance()
									.replaceEmoji((Context) baseActivity, (CharSequence) draftMessage.getBody(),
											mEmojiconSize);
									mContentEditText.setText(text);
									mContentEditText.setSelection(mContentEditText.getText()
											.length());
									mBtnSend.setEnabled(true);
									if (conversationType == 638) {
										mBtnSuperSmsMsg.setEnabled(true);
									}
						} else {
									mBtnSend.setEnabled(false);
									mBtnSuperSmsMsg.setEnabled(false);
						}		
					}

					showFullScreenButton();
					return false;
				}
			});

			if (!TextUtils.isEmpty(address) && !NumberUtils.isGroup(address)) {
				mMenuExist = MpgetMenuManager.isMenuExist(RcsApplication.getApplication()
						.getApplicationContext(), address);
				if (mMenuExist) {
					if (super_sms_shortcut_status) {
						RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) mRelSuperSmsMsg
								.getLayoutParams();
						params.leftMargin = PxAndDp.dip2px(baseActivity, 48.0F);
						mRelSuperSmsMsg.setLayoutParams(params);
					}
					initViewMenu();

					MpgetMenuManager.getMpInfo(RcsApplication.getApplication()
							.getApplicationContext(), address, portResultlistener);
				}
			}
		} else {
			// 当创建会话时，初始化联系人框及相关对象
			initRecipientEditor();

			if (!TextUtils.isEmpty(mPhoneBody)) {
				putDefaultText();
			}
			if (mSearchMatchedContacts != null) {
				mSearchMatchedContacts.setOnItemClickListener(searchOnItemClickListener);
				mSearchMatchedContacts.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						AndroidUtil.hideSoftInput(baseActivity,recipientEditor.mRecipientEditor);
						return false;
					}
				});
			}
			if(!StringUtil.isEmpty(address)){
				recipientEditor.mRecipientEditor.setText(address);
				recipientEditor.mRecipientEditor.requestFocus();
				recipientEditor.mRecipientEditor.setSelection(address.length());
			}
			if(isFirstConv){
				//默认进入模式为1
				recipientEditor.changeMode(1);
				recipientEditor.mRecipientEditor.requestFocus();
				mHandler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                    showSoftKeyboard(recipientEditor.mRecipientEditor);
	                }
	            }, 400);
			}
			if (isMsgForward) {
				mBottom_layout.setVisibility(View.GONE);
			}
			mBtnSend.setEnabled(false);
			mBtnSuperSmsMsg.setEnabled(false);
		}
		
		if (mContactNames != null && mContactNumbers != null && isCreat) {
			int count = mContactNumbers.size();
			int count2 = mContactNames.size();
			if (count > 0 && count == count2) {
				// 添加传入的联系人
				for (int i = 0; i < count; i++) {
					String address = mContactNumbers.get(i);
					String name = mContactNames.get(i);

					if (TextUtils.isEmpty(name)) {
						name = address;
					}

					RecipientItem item = new RecipientItem();
					item.setNumber(address);
					recipientEditor.addRecipient(item, name, R.layout.recipient_view);
				}
			}
			recipientEditor.onFocusChange(recipientEditor.mRecipientEditor,true);
		}
		
		mTitleSendTv.setClickable(true);
	}

    /** 将预设的短信内容填入输入框 */
    private void putDefaultText() {
        mContentEditText.setText(mPhoneBody);
    }

	@Override
	protected void setupData() {
		initTitle();
		isSupportBurn = false;

		mContactWrapper = new ContactCapabilityQuery();
		mContactWrapper.addRcsCapCallback(this);
		if (isCreat || isMsgForward) {
			conversationType = -1;
			contactList = new ContactList();
			getRecentContact();
		} else if (NumberUtils.isGroup(address)) {
			conversationType = 94;
		} else {
			conversationType = 638;
		}
		mLastConvType = conversationType;
	}

	// 获取最近联系人的信息
	private void getRecentContact() {

		ChinasoftInterface.getInstance().loadConversationList(baseActivity,
				getLoaderManager(), new LoadFinishedListener() {

					@Override
					public void onLoadFinished(List<BaseContact> items) {
						if (items != null) {
							if (items.size() > 6) {
								mRecentContactList = items.subList(0, 6);
							} else {
								mRecentContactList = items;
							}
						}
						baseActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								updateRecentContactsView();
							}
						});
					}

				});

	}

	private void updateRecentContactsView() {
		if (mRecentContactList != null) {
			mRecentContacts.setVisibility(View.VISIBLE);
			int size = mRecentContactList.size();
			switch (size) {
			case 0:
				mRecentFirstRow.setVisibility(View.GONE);
				mFirstRecent.setVisibility(View.GONE);
			case 1:
				mSecRecent.setVisibility(View.GONE);
			case 2:
				mThirdRecent.setVisibility(View.GONE);
			case 3:
				mRecentSecRow.setVisibility(View.GONE);
				mForthRecent.setVisibility(View.GONE);
			case 4:
				mFifthRecent.setVisibility(View.GONE);
			case 5:
				mSixthRecent.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			switch (size) {
			case 6:
				mSixthRecent.setText(getPersonName(mRecentContactList.get(5)));
				mSixthRecent.setBackgroundResource(R.drawable.recent_contact_bg);
			case 5:
				mFifthRecent.setText(getPersonName(mRecentContactList.get(4)));
				mFifthRecent.setBackgroundResource(R.drawable.recent_contact_bg);
			case 4:
				mForthRecent.setText(getPersonName(mRecentContactList.get(3)));
				mForthRecent.setBackgroundResource(R.drawable.recent_contact_bg);
			case 3:
				mThirdRecent.setText(getPersonName(mRecentContactList.get(2)));
				mThirdRecent.setBackgroundResource(R.drawable.recent_contact_bg);
			case 2:
				mSecRecent.setText(getPersonName(mRecentContactList.get(1)));
				mSecRecent.setBackgroundResource(R.drawable.recent_contact_bg);
			case 1:
				mFirstRecent.setText(getPersonName(mRecentContactList.get(0)));
				mFirstRecent.setBackgroundResource(R.drawable.recent_contact_bg);
				break;

			default:
				break;
			}
			if (mRecentClickListener == null) {
				mRecentClickListener = new OnRecentClickListner();
			}
			mSixthRecent.setOnClickListener(mRecentClickListener);
			mFifthRecent.setOnClickListener(mRecentClickListener);
			mForthRecent.setOnClickListener(mRecentClickListener);
			mThirdRecent.setOnClickListener(mRecentClickListener);
			mSecRecent.setOnClickListener(mRecentClickListener);
			mFirstRecent.setOnClickListener(mRecentClickListener);
		}

	}

	class DraftSaver implements Runnable {

		private String address;

		DraftSaver(String address) {
			this.address = address;
		}

		@Override
		public void run() {
			String str = mContentEditText.getText().toString();
			saveDraft(str, address);
		}

	}

	private Runnable onBgRunnable = new Runnable() {
		@Override
		public void run() {
			LogF.d("MessageEditorFrament","onRunnable start address:" + address + " threadId:" + mThreadId);

			if (!StringUtil.isEmpty(address)) {
                com.welravio.rcs.business.model.Message lastMessage = MessageUtils
                        .getLastMessage(baseActivity, address);
                if (lastMessage != null) {
                    RcsMsgUtil.sendSyncMessage(lastMessage.getTimestamp(),
                            "tel:+86" + NumberUtils.getPhone(lastMessage.getAddress()),
                            "SingleChat");
				}
				Conversation conversation = ConvCache.get().get(address);
				if (conversation != null) {
					conversation.unReadCountExt = 0;
					conversation.unReadCountMMS = 0;
					ConversationUtils.updateSeen(baseActivity, conversation.getBoxType(),
							address, mThreadId);
				} else {// 兼容表中没有address的情况
					ConversationUtils.updateSeen(baseActivity,
							1, address, mThreadId);
				}

				ConversationUtils.updateUnreadCount(baseActivity, address);
			}
			// 删除阅后即焚消息
			MessageUtils.deleteAllBurnMsg(baseActivity);
			LogF.d("MessageEditorFrament", "onRunnable end");
		}
	};

	private Runnable onBackBgRunnable = new Runnable() {
		@Override
		public void run() {
			LogF.d("MessageEditorFrament","onBackBgRunnable start address:" + address + " threadId:" + mThreadId);
			if (!StringUtil.isEmpty(address)) {
				Conversation conversation = ConvCache.get().get(address);
				if (conversation != null) {
					ConversationUtils.delete(baseActivity, conversation.getBoxType(),
							address, null, false);
				} else {// 兼容表中没有address的情况
					ConversationUtils.delete(baseActivity,
							1, address, null, false);
				}
			}
			LogF.d("MessageEditorFrament", "onBackBgRunnable end");
		}
	};

	@Override
	protected void updateConversationType(int type) {
		if (!isAdded()) {
			return;
		}
		conversationType = type;
		String address = getAddress();
		switch (conversationType) {
		case 6:// 阅后即焚
			mBtnMore.setVisibility(View.GONE);
			mIvRedPaper.setVisibility(View.GONE);
			mExpression.setVisibility(View.GONE);
			mBtnBurnVideo.setVisibility(View.VISIBLE);
			mBtnBurnQuit.setVisibility(View.VISIBLE);
			mBtnSuperSmsMsg.setEnabled(false);
			mIvImg.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.base_conversation_bottom_burn_camera_drawable, 0, 0);
			mIvAudio.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.base_conversation_bottom_burn_audio_drawable, 0, 0);
			if (mContentEditText.getText() != null
					&& mContentEditText.getText().length() > 0) {
				mBtnSend.setEnabled(true);
			} else {
				mBtnSend.setEnabled(false);
			}
			break;
		case 638:
		case 639:
			if (isCreat) {// 创建会话时才调用
				createConversation(address);
			}
			// 判断是否为空和右边按钮的可用不可用状态
			if (mContentEditText.getText() != null
					&& mContentEditText.getText().length() > 0) {
				mBtnSend.setEnabled(true);
				if (conversationType == 638) {
					mBtnSuperSmsMsg.setEnabled(true); // 只有在638类型下才把按钮设置为可用
				}
			} else {
				mBtnSend.setEnabled(false);
				mBtnSuperSmsMsg.setEnabled(false);
			}
			mExpression.setVisibility(View.VISIBLE);
			if (isShowBottomAudioLayout) {
				mBtnSend.setEnabled(false);
				mBtnSuperSmsMsg.setEnabled(false);
			}
			break;
		case 94:// 群聊
			if (isCreat) {// 创建会话时才调用
				createGroupSess(101, address, null);
			}
			break;
		default:
			break;
		}
		if (mAdapter != null) {
			mAdapter.setConversationType(conversationType);
		}
	}

}
