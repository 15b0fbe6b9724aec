/*
 * Lets the user pick recipients and forwards a message or MMS to them. getContentView inflates the
 * screen and a custom action-bar view once and calls setupViews, which builds the recipient
 * editor, up to six recent-contact shortcuts and a pinyin search list. initData creates the
 * MessageForwardUtil and fills the recent contacts from the call records. Tapping the send title
 * runs getSelectAddress and then valideAddress, which either shows an invalid-number dialog or
 * hands the addresses to MessageForwardUtil. Several flags and the current address are static, so
 * every instance shares them, and conversationType chooses which input-bar and action-bar layout
 * is shown.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.adapter.message.SearchListAdapter;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.dialog.AlertOprationDialog;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.rcs.util.ContactsOperationUtils;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.NotificationCompatUtils;
import com.welravio.rcs.util.NumPadUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.widget.RecipientEditor;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEditText;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The RecipientEditorCallback methods (contactRecipientListener, changeChatTypeByCount,
 * recipientFocus, recipientNext) are how the recipient editor reports changes back here;
 * setmRecipientEditorCallBack in initRecipientEditor registers this fragment for them.
 */
public class ForwardMessageEditorFrament extends BaseFragment implements
		View.OnClickListener, RecipientEditor.RecipientEditorCallback{
	private static final String TAG = "ForwardMessageEditorFrament";
	/**
	 * onActivityResult matches REQUEST_CODE_FOR_ADD_CONTACT, REQUEST_CODE_FOR_ADD_VCARD and
	 * REQUEST_CODE_FOR_ADD_MEMBER; the CREATE_TYPE values are passed as the type argument of
	 * createGroupSess.
	 */
	protected static final int CREATE_TYPE_OTHER = 101;
	protected static final int CREATE_TYPE_TEXT = 7;
	protected static final int UPDATE_ANDIO_RECORD_UI = 2;
	protected static final int CREATE_TYPE_AUDIO = 6;
	/**
	 * getDetailByPhone stores STRANGER or CONTACT in the stranger field, depending on whether the
	 * contacts cache knows the number.
	 */
	protected static final int STRANGER = 4;
	protected static final int CONTACT = 5;
	protected static final int REQUEST_CODE_FOR_ADD_CONTACT = 1;
	public static final int REQUEST_CODE_FOR_ADD_MEMBER = 110;
	protected static final int REQUEST_CODE_FOR_ADD_VCARD = 3;
	public static final int REQUEST_CODE_FOR_MMS_SELECT_CONTACT = 10010;
	
	/**
	 * Static, so the value carries over to later instances in the same process. createConversation
	 * and createGroupSess set it to false, and nothing in this class sets it back to true.
	 */
	protected static boolean isCreat = true;
	/**
	 * This class never assigns it, so it stays true here. That keeps setupViews building the
	 * recipient picker and keeps the send title visible in setCustomActionBar.
	 */
	protected static boolean isMsgForward = true;
	/**
	 * valideAddress takes the forwardMms path only when this flag is true and mmsPudId is above
	 * zero; otherwise it calls doExcute.
	 */
	private static boolean isMmsForward = false;
	private static long mmsPudId = -1;
	private static String forwardMmsCreateThreadId = "";
	public static boolean isSupportBurn = false;

	/**
	 * Static and shared by all instances. setAddress writes a normalised number, or the literal
	 * "null" when there is none. The MMS forwarding branches of valideAddress store the raw,
	 * unnormalised string here. The settings, call and contact-edit actions in onClick read it.
	 */
	private static String address = "null";

	/**
	 * setupData sets this to -1. Values 6, 638, 639 and 94 select the input-bar style in
	 * updateConversationType and the action-bar buttons in setCustomActionBar.
	 */
	protected static int conversationType = -1;

	/**
	 * Values for the what field of Message; mHandler turns them into success or failure toasts.
	 */
	public static final int FORWARD_MMS_SUCCESS = 200;
	public static final int FORWARD_MMS_FAIL = 404;

	private int stranger = 0;
	protected ContactList contactList;
	private String threadId;
	int deleteBurnId;
	private RecipientEditor recipientEditor;
	/**
	 * Filled lazily the first time the settings button is clicked for a one-to-one type; it holds
	 * zero or one raw contact id from getRawID.
	 */
	private ArrayList<Integer> selectedRawIds = null;
	protected ListView mSearchMatchedContacts;
	private View mRecentFirstRow;
	private View mRecentSecRow;
	private int num;
	/**
	 * Each inner list groups call records; getRecentContact reads only the first record of each
	 * group.
	 */
	List<List<CallRecordModel>> mCallRecordList;

	protected View mRootView;
	protected ActionBar mActionBar;
	private EmojiEditText mContentEditText;
	protected View customActionWithContact;
	protected View mPanelView;
	/**
	 * 联系人界面的返回按钮
	 */
	protected View mBackTv;
	protected View mBackBtn;
	protected TextView mNewConvTitleTv;

	/**
	 * 联系人点击之后显示的名字
	 */
	private TextView mNoNameTitleTv;

	protected ImageView mTitleContactIv;
	/**
	 * 联系人的最近联系人
	 */
	protected View mRecentContacts;
	protected EmojiTextView mRecentMsgTv;
	protected EmojiTextView mNotifyMsgTv;
	protected ImageButton mBtnAddRecipient;
	protected ImageButton mBtnConfirmRecipient;
	protected ViewStub stubContactPanel;
	/**
	 * 发送信息按钮
	 */
	protected TextView mTitleSendTv;

	/**
	 * 公众号菜单按钮
	 */
	protected ImageView mPublicPlatMenuBtn;
	/**
	 * 公众号菜单View
	 */
	protected View mPublicPlatToolsView;

	protected ImageButton mButtonActionCall;
	protected ImageButton mButtonActionSetting;

	protected TextView textActionTitleNum;

	protected View contactsPanel;

	/**
	 * getAddress returns this first when it is non-empty. onDestroy sets it to the literal "null",
	 * which is non-empty.
	 */
	private String staticAddress;

	private SearchListAdapter mSearchAdapter;

	private ArrayList<String> mContactNumbers;
	private ArrayList<String> mContactNames;
	private TextView mFirstRecent;
	private TextView mSecRecent;
	private TextView mThirdRecent;
	private TextView mForthRecent;
	private OnRecentClickListner mRecentClickListener;
	private TextView mFifthRecent;
	private TextView mSixthRecent;

	private TextView textview_no_result;

	/**
	 * Holds at most six contacts. Index 0 to 5 map to mFirstRecent through mSixthRecent, an order
	 * that changeContactStatus and OnRecentClickListner both rely on.
	 */
	List<SimpleContact> mRecentContactList;

	/**
	 * 消息编辑界面
	 */
	protected View mMessageEditLayout;

	private PopupWindow mPopupWindow;

	private DeleteOprationDialog mMassInvalidDialog;
	private AlertOprationDialog mSingleInvalidDiaLog;
	private DeleteOprationDialog deleteDialog;
	private DeleteProgressDialog deleteProgressDialog;

	private int timeStampHeight;
	private DeleteOprationDialog deleteOprationDialog;
	private String emotionPackageId;

	private boolean hasTimeStamp;
	private PopupWindow popupWindow;
	private LinearLayout mLayoutRecordAudio;
	private ImageView mBtnBurnMore;
	private ImageView mBtnBurnQuit;
	private ImageView mExpression;
	private ImageView mAudioTextTrans;
	private ImageView mBurnAudioTextTrans;
	private ImageView mBtnMore;
	private Button mBtnSend;
	private View mAtNotifyView;
	private TextView mAtNotifyTv;
	private TextView mRecordAudioText;
	private TextView mMassMemberTitleTv;
	private ImageView mImageView_receiver;
	private ImageView mImageView_silent;

	private View mBottomLine;
	private View mBottom_layout;
	private View mNoNameTitleLayout;
	private View mBottom_mask_layer;

	private TextView mCancelTV;
	private TextView mBottom_delete_view;
	
	private MessageForwardUtil mMessageForwardUtil;

	private boolean loadMore = false;
	
	/**
	 * 非新建会话时，恢复界面所用的会话类型
	 */
	private int mLastConvType;

	private long debugTime;
	private boolean isNeedBack;
	private long startStamp;
	/**
	 * Stays -1 until a posted runnable in initRecipientEditor records the editor layout height
	 * after its first layout; the overlap listener compares against it.
	 */
	private int orginHeight = -1;
	private boolean isNeedScrollBottom = false;
	protected String mPhoneBody = null;
	protected long loadTime = 0;
	private boolean onlyRCS = false;
	private boolean isFirstConv = true;
	private boolean forwardMmsTwice = true;
	protected boolean isShowBottomAudioLayout = false;
	private boolean isAdd = false;

	/**
	 * The view tree is built only once and cached in mRootView. Later calls reuse it, detaching it
	 * from any old parent first, because a View can have only one parent and adding it again would
	 * throw.
	 */
	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mRootView == null) {
			// Inflated without a parent; setCustomActionBar later installs it as the action bar's
			// custom view.
			customActionWithContact = inflater.inflate(
					R.layout.action_bar_my_contact, null);
			mRootView = inflater.inflate(R.layout.message_editor, container,
					false);
			stubContactPanel = (ViewStub) mRootView
					.findViewById(R.id.stub_contact_panel);
			mNoNameTitleLayout = customActionWithContact.findViewById(R.id.noname_tile_layout);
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

			mPanelView = customActionWithContact
					.findViewById(R.id.layout_add_recipient_panel);
			mBackTv = customActionWithContact
					.findViewById(R.id.tv_back);
			mBackBtn = customActionWithContact
					.findViewById(R.id.btn_back);

			mTitleSendTv = (TextView) customActionWithContact
					.findViewById(R.id.tv_send_msg);

			mTitleContactIv = (ImageView) customActionWithContact
					.findViewById(R.id.title_user_photo);

			mBackTv.setOnClickListener(this);
			mTitleSendTv.setOnClickListener(this);
			mBackBtn.setOnClickListener(this);
			mTitleContactIv.setOnClickListener(this);
			mNoNameTitleTv.setOnClickListener(this);

			mRecentMsgTv = (EmojiTextView) mRootView
					.findViewById(R.id.recent_msg_tv);
			mNotifyMsgTv = (EmojiTextView) mRootView
					.findViewById(R.id.recent_notify_tv);

			mBtnMore = (ImageView) mRootView
					.findViewById(R.id.iv_message_more);
			mContentEditText = (EmojiEditText) mRootView
					.findViewById(R.id.et_content_edtior);
			mLayoutRecordAudio = (LinearLayout) mRootView
					.findViewById(R.id.linearlayout_record_audio);
			mRecordAudioText = (TextView) mRootView
					.findViewById(R.id.tv_record_audio_text);
			mExpression = (ImageView) mRootView
					.findViewById(R.id.iv_expression);
			mAudioTextTrans = (ImageView) mRootView
					.findViewById(R.id.iv_audio_text_trans);

			mBurnAudioTextTrans = (ImageView) mRootView
					.findViewById(R.id.iv_burn_audio_text_trans);

			mBtnSend = (Button) mRootView.findViewById(R.id.btn_send_message);
			mAtNotifyView = mRootView.findViewById(R.id.msg_at_view);
			mAtNotifyTv = (TextView) mRootView.findViewById(R.id.msg_at_tv);
			mBtnBurnQuit = (ImageView) mRootView
					.findViewById(R.id.iv_burn_quit);
			mBtnBurnMore = (ImageView) mRootView
					.findViewById(R.id.iv_burn_more);
			mMessageEditLayout = mRootView
					.findViewById(R.id.linearlayout_editor);
			
	        //公众号菜单
	        mPublicPlatMenuBtn = (ImageView) mRootView.findViewById(R.id.conversation_bottom_showCustomMenuView);
	        mPublicPlatToolsView = mRootView.findViewById(R.id.publicpaltform_tools_view);
	        mBottom_layout = mRootView.findViewById(R.id.bottom_layout);
	        mBottomLine = mRootView.findViewById(R.id.bottom_divide_line);
	        mBottom_mask_layer = mRootView.findViewById(R.id.bottom_mask_layer);
			mBottom_delete_view = (TextView)mRootView.findViewById(R.id.bottom_delete_view);
			mCancelTV = (TextView)mRootView.findViewById(R.id.tv_cancel_att);
			textview_no_result = (TextView) mRootView
					.findViewById(R.id.textview_no_result);
	        
	        mPublicPlatMenuBtn.setOnClickListener(this);
	        mCancelTV.setOnClickListener(this);
	        
	        mBottom_delete_view.setOnClickListener(this);
	        mAtNotifyView.setOnClickListener(this);
			// setupViews runs only inside this one-time block, after every view it touches has
			// been looked up.
			setupViews();
		}
		// The action bar is looked up on every call, because the cached views may be attached to a
		// newly created activity.
		mActionBar = baseActivity.getActionBar();
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	/**
	 * 根据会话类型切换输入栏的样式，新建会话时同时创建会话
	 * @param type
	 *            会话类型
	 */
	protected void updateConversationType(int type) {
		// Returns early when the fragment is not attached, since getResources is used below and
		// would fail on a detached fragment.
		if (!isAdded()) {
			return;
		}
		conversationType = type;
		String add = getAddress();
		// Type 94 creates a group session while isCreat is true. Type 6 switches the input bar to
		// the burn drawables. Types 638 and 639 create a one-to-one conversation and restore the
		// normal bar. Any other value is only stored.
		switch (conversationType) {
		case 94:
			if (isCreat) {
				createGroupSess(CREATE_TYPE_OTHER, add, null);
			}
			break;
		case 6:
			mBtnMore.setImageResource(R.drawable.conversation_bottom_editor_rich_drawable);
			mBtnMore.setVisibility(View.GONE);
			mAudioTextTrans.setVisibility(View.GONE);
			mExpression.setVisibility(View.GONE);
			// The send button appears only when the editor holds text; an empty editor shows the
			// burn-more button and the burn audio toggle instead.
			if (mContentEditText.getText() != null
					&& mContentEditText.getText().length() > 0) {
				mBtnSend.setVisibility(View.VISIBLE);
				mBtnBurnMore.setVisibility(View.GONE);
			} else {
				mBtnSend.setVisibility(View.GONE);
				mBtnBurnMore.setVisibility(View.VISIBLE);
				mBurnAudioTextTrans
						.setImageResource(R.drawable.conversation_bottom_audio_burn_drawable);
				mBurnAudioTextTrans.setVisibility(View.VISIBLE);
			}
			mContentEditText
					.setBackgroundResource(R.drawable.message_burn_the_input_bj);
			mLayoutRecordAudio
					.setBackgroundResource(R.drawable.selector_conversation_bottom_burn_audio_bg);
			mRecordAudioText.setTextColor(getResources().getColor(R.color.red));
			mBtnBurnQuit.setVisibility(View.VISIBLE);

			// Both branches above end with mBurnAudioTextTrans visible.
			mBurnAudioTextTrans.setVisibility(View.VISIBLE);
			break;
		case 638:
		case 639:
			// createConversation may refuse the address and show the invalid-number dialog; the
			// input-bar changes below are applied either way.
			if (isCreat) {
				createConversation(add);
			}
			if (mContentEditText.getText() != null
					&& mContentEditText.getText().length() > 0) {
				mBtnSend.setVisibility(View.VISIBLE);
				mBtnMore.setVisibility(View.GONE);
			} else {
				mBtnMore.setVisibility(View.VISIBLE);
				mBtnSend.setVisibility(View.GONE);
			}

			mContentEditText
					.setBackgroundResource(R.drawable.message_btn_send);
			mLayoutRecordAudio
					.setBackgroundResource(R.drawable.selector_conversation_bottom_audio_bg);
			mRecordAudioText.setTextColor(getResources().getColor(
					R.color.speed_text_color));
			mExpression.setVisibility(View.VISIBLE);
			mAudioTextTrans.setVisibility(View.VISIBLE);
			mBurnAudioTextTrans.setVisibility(View.GONE);
			mBtnBurnQuit.setVisibility(View.GONE);
			mBtnBurnMore.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * Compares the recipient's number with each recent contact and recolours only the first match.
	 * A null recipient number, or no match, changes nothing. It needs mRecentContactList to have
	 * been filled by setupData.
	 */
	@Override
	public void contactRecipientListener(RecipientItem recipientItem, boolean isAdded) {
		String recipientNum = recipientItem.getNumber();
		
		int size = mRecentContactList.size();
		for(int i = 0 ; i < size ; i++){
			String num = mRecentContactList.get(i).getNumber();
			if(recipientNum != null && recipientNum.equals(num)){
					changeContactStatus(i , isAdded);
				break;
			}
		}
	}

	/**
	 * 更新最近联系人的选中颜色
	 * 
	 * @param pos
	 * @param isAdded
	 */
	private void changeContactStatus(int pos, boolean isAdded) {
		// Positions 0 to 5 recolour the matching recent-contact view; any other position is
		// ignored. isAdded picks the selected colour, otherwise the normal item colour is
		// restored.
		switch (pos) {
		case 0:
			if (isAdded) {
				mFirstRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mFirstRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 1:
			if (isAdded) {
				mSecRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mSecRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 2:
			if (isAdded) {
				mThirdRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mThirdRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 3:
			if (isAdded) {
				mForthRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mForthRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 4:
			if (isAdded) {
				mFifthRecent.setTextColor(getResources().getColor(
						R.color.recent_text_selector));
			} else {
				mFifthRecent.setTextColor(getResources().getColor(
						R.color.msg_item_text_color));
			}
			break;
		case 5:
			if (isAdded) {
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

	protected void setupViews() {
		// Because isMsgForward is true, the recipient picker is built even when isCreat is false;
		// the else branch only hides an already inflated panel.
		if (isCreat || isMsgForward) {
			initRecipientEditor();
			if (!TextUtils.isEmpty(mPhoneBody)) {
				putDefaultText();
			}
			mRecentContacts.setVisibility(View.VISIBLE);
			// mRecentContactList is filled by setupData; while it is still null the recent views
			// keep their layout defaults and get no click listener.
			if (mRecentContactList != null) {
				int size = mRecentContactList.size();

				// Deliberate fall-through hides every slot from index size upward. For size 2,
				// entry starts at case 2 and hides the third, the whole second row, the fourth,
				// fifth and sixth, leaving the first two. Size 6 or more reaches default and hides
				// nothing.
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

				// Fall-through in the other direction fills names from the highest index down to
				// 0. For size 4 it sets the fourth, third, second and first. getRecentContact
				// stops at six entries, so size never exceeds 6.
				switch (size) {
				case 6:
					mSixthRecent.setText(mRecentContactList.get(5).getName());
					mSixthRecent
							.setBackgroundResource(R.drawable.recent_contact_bg);
				case 5:
					mFifthRecent.setText(mRecentContactList.get(4).getName());
					mFifthRecent
							.setBackgroundResource(R.drawable.recent_contact_bg);
				case 4:
					mForthRecent.setText(mRecentContactList.get(3).getName());
					mForthRecent
							.setBackgroundResource(R.drawable.recent_contact_bg);
				case 3:
					mThirdRecent.setText(mRecentContactList.get(2).getName());
					mThirdRecent
							.setBackgroundResource(R.drawable.recent_contact_bg);
				case 2:
					mSecRecent.setText(mRecentContactList.get(1).getName());
					mSecRecent
							.setBackgroundResource(R.drawable.recent_contact_bg);
				case 1:
					mFirstRecent.setText(mRecentContactList.get(0).getName());
					mFirstRecent
							.setBackgroundResource(R.drawable.recent_contact_bg);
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

			if (mSearchMatchedContacts != null) {
				mSearchMatchedContacts
						.setOnItemClickListener(searchOnItemClickListener);
			}

			// Pre-fills the recipient field with the shared static address unless it is the "null"
			// placeholder, placing the cursor after the last character.
			if (!StringUtil.isEmpty(address) && !"null".equals(address)) {
				recipientEditor.mRecipientEditor.setText(address);
				recipientEditor.mRecipientEditor.requestFocus();
				recipientEditor.mRecipientEditor.setSelection(address.length());
			}
			if (isFirstConv) {
				recipientEditor.changeMode(1);
				recipientEditor.mRecipientEditor.requestFocus();

				// showSoftInput needs a focused view that is already attached to a window. During
				// getContentView it is not yet attached, so the request is posted 400 ms later.
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						showSoftKeyboard(recipientEditor.mRecipientEditor);
					}
				}, 400);
				
			}
			// In forward mode the message input bar and its divider are hidden, because only
			// recipients are chosen on this screen.
			if(isMsgForward){
				mBottom_layout.setVisibility(View.GONE);
				mBottomLine.setVisibility(View.GONE);
				
			}

		} else {
			if (contactsPanel != null) {
				contactsPanel.setVisibility(View.GONE);
			}
		}

		// Numbers and names given up front become recipients only when both lists are non-empty
		// and equally long. An empty name falls back to its number. onFocusChange is then called
		// with false, as if the field had lost focus.
		if (mContactNames != null && mContactNumbers != null && isCreat) {
			int contactNum = mContactNumbers.size();
			int nameNum = mContactNames.size();
			if (contactNum > 0 && contactNum == nameNum) {
				for (int i = 0; i < contactNum; i++) {
					String number = mContactNumbers.get(i);
					String name = mContactNames.get(i);
					if (TextUtils.isEmpty(name)) {
						name = number;
					}
					RecipientItem recipientItem = new RecipientItem();
					recipientItem.setNumber(number);
					recipientEditor.addRecipient(recipientItem, name,
							R.layout.recipient_view);
				}
			}
			recipientEditor.onFocusChange(recipientEditor.mRecipientEditor,
					false);
		}
	}

	private void putDefaultText() {
		mContentEditText.setText(mPhoneBody);
	}

	/**
	 * Resets the type to -1, starts an empty ContactList for search results, and loads the recent
	 * contacts. It also records -1 as the type onResume restores.
	 */
	protected void setupData() {
		conversationType = -1;
		contactList = new ContactList();
		getRecentContact();
		mLastConvType = conversationType;
	}

	/**
	 * Walks the sorted call-record groups in order and keeps up to six distinct entries. For
	 * example, the sequence A, A, a group address, B, an entry with a '#', C yields A, B, C. An
	 * entry with an empty address or empty display name is skipped.
	 */
	private void getRecentContact() {
		mRecentContactList = new ArrayList<SimpleContact>();
		mCallRecordList = CallRecordsCacheUtils.getInstance()
				.getSortedCallRecords();
		List<String> contactIds = new ArrayList<String>();

		int callSize = mCallRecordList.size();

		for (int i = 0; i < callSize; i++) {
			String address = NumberUtils.getPhone(mCallRecordList.get(i).get(0)
					.getPhonenum());
			String name = mCallRecordList.get(i).get(0).getDisplayName();

			// 去掉群组、重复号码和含#的号码
			if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(name)
					&& !NumberUtils.isGroup(address)
					&& !contactIds.contains(address) && !address.contains("#")) {
				SimpleContact cacheContact = new SimpleContact();
				cacheContact.setName(name);
				cacheContact.setNumber(address);
				mRecentContactList.add(cacheContact);
				contactIds.add(address);
			}
			// Stops scanning once six contacts are kept, which matches the six recent-contact
			// views.
			if (mRecentContactList.size() >= 6) {
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int Activity,
			final Intent intent) {
		super.onActivityResult(requestCode, Activity, intent);
		// The keyboard request below is posted whether or not the intent is null; it is skipped
		// only when the returned contact list is null.
		if (requestCode == REQUEST_CODE_FOR_ADD_CONTACT) {// 添加联系人回调 回到短信编辑界面
			if (intent != null) {
				@SuppressWarnings("unchecked")
				ArrayList<BaseContact> contactList = (ArrayList<BaseContact>) intent
						.getSerializableExtra("BASECONTACT_LIST_KEY");
				if (contactList == null) {
					LogF.e(TAG,
							"contactList is null!! should not be null!!");
					return;
				}
				// The picker result replaces all current recipients rather than adding to them;
				// focus then moves to the message editor.
				recipientEditor.replaceAll(contactList);
				mContentEditText.requestFocus();
			}
			
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showSoftKeyboard(mContentEditText);
				}
			}, 200);	
		} else if (requestCode == REQUEST_CODE_FOR_ADD_VCARD) {
			intent.getStringExtra("rawcontact_id");
		} else if (requestCode == MessageForwardUtil.REQUEST_CODE_FOR_ADD_CONTACT_FORWARD) {
			mMessageForwardUtil.doExcute(intent);
		}else if(requestCode == REQUEST_CODE_FOR_ADD_MEMBER){
			if (intent != null) {
				@SuppressWarnings("unchecked")
				ArrayList<BaseContact> contactList = (ArrayList<BaseContact>) intent
						.getSerializableExtra("BASECONTACT_LIST_KEY");
				// With no raw ids selected, the current static address is appended as an extra
				// contact, using it as both number and name. The combined list is then passed to
				// GroupCreateFragment under "contacts".
				if(selectedRawIds.size() == 0){
					BaseContact bc = new BaseContact();
					bc.setNumber(address);
					bc.setName(address);
					contactList.add(bc);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("contacts", contactList);
				baseActivity.startFragment(GroupCreateFragment.class.getName(),
						bundle);
			}
		}
	}

	// 此方法的含义是为了获得某一个联系人的详细信息
	protected SimpleContact getDetailByPhone(String phone) {
		// Besides returning the cached contact, which is null for unknown numbers, it records in
		// stranger whether the number belongs to a contact.
		SimpleContact contactItem = ContactsCache.getInstance()
				.searchContactByNumber(phone);
		if (contactItem == null) {
			stranger = STRANGER;
		} else {
			stranger = CONTACT;
		}

		return contactItem;
	}

	private void initRecipientEditor() {

		// A ViewStub can be inflated only once, because inflating removes it from its parent. The
		// reference is cleared so it cannot be inflated again.
		contactsPanel = stubContactPanel.inflate();
		stubContactPanel = null;
		recipientEditor = (RecipientEditor) mRootView
				.findViewById(R.id.recipient_editor);
		mBtnAddRecipient = (ImageButton) mRootView
				.findViewById(R.id.btn_add_recipient);
		mBtnConfirmRecipient = (ImageButton) mRootView
				.findViewById(R.id.btn_confirm_recipient);
		mBtnAddRecipient.setOnClickListener(this);
		mBtnConfirmRecipient.setOnClickListener(this);

		mSearchMatchedContacts = (ListView) mRootView
				.findViewById(R.id.lv_search_matched_contacts);

		mRecentContacts = mRootView.findViewById(R.id.ll_recent_contacts);
		mRecentFirstRow = mRootView.findViewById(R.id.first_recent_row);
		mRecentSecRow = mRootView.findViewById(R.id.sec_recent_row);
		mFirstRecent = (TextView) mRootView.findViewById(R.id.tv_recent_first);
		mSecRecent = (TextView) mRootView.findViewById(R.id.tv_recent_sec);
		mThirdRecent = (TextView) mRootView.findViewById(R.id.tv_recent_third);
		mForthRecent = (TextView) mRootView.findViewById(R.id.tv_recent_forth);
		mFifthRecent = (TextView) mRootView.findViewById(R.id.tv_recent_fifth);
		mSixthRecent = (TextView) mRootView.findViewById(R.id.tv_recent_sixth);
		// Typed text committed with a space or comma goes through mRecipientCreator.
		recipientEditor.setRecipientCreator(mRecipientCreator);

		mContentEditText.clearFocus();
		recipientEditor.mRecipientEditor.requestFocus();
		recipientEditor.setmRecipientEditorCallBack(this);

		// Keeps the search list and the recent contacts mutually exclusive: non-empty text shows
		// search results, empty text shows the recent contacts again.
		recipientEditor.mRecipientEditor.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					mSearchMatchedContacts.setVisibility(View.VISIBLE);
					mRecentContacts.setVisibility(View.GONE);
					// A trailing space or comma commits the text before it as a recipient and
					// clears the field. Clearing fires this watcher again with empty text, which
					// switches back to the recent list. For example, "138 " creates recipient
					// "138". A lone "," is cleared without creating anything.
					if(s.charAt(s.length() - 1) == ' ' || s.charAt(s.length() - 1) == ','){
						if(s.length() > 1 ){
							mRecipientCreator.createRecipient(s.toString().substring(0, s.length() - 1));
						}
						s.clear();
					}
					String data = s.toString();

					// contactList is replaced by the pinyin search results. mRecipientCreator and
					// searchOnItemClickListener both index into this same list, so it must stay in
					// step with what the adapter shows. The adapter is created on the first search
					// and only updated afterwards.
					if (!StringUtil.isEmpty(data)) {
						ContactList normalList = ContactsCache
								.getInstance().getContactList().getNormalList();
						contactList = SearchUtility
								.searchContactListByNormalPinyin(data,
										normalList, true, false);
						if (mSearchAdapter == null) {
							mSearchAdapter = new SearchListAdapter(
									baseActivity, contactList);
							mSearchAdapter.setSearchContent(data);
							mSearchMatchedContacts.setAdapter(mSearchAdapter);
						} else {
							mSearchAdapter.setSearchContent(data);
							mSearchAdapter.setData(contactList);
						}
					}
				} else {
					mSearchMatchedContacts.setVisibility(View.GONE);
					mRecentContacts.setVisibility(View.VISIBLE);
					if (contactList != null) {

						contactList.clear();
					}
					if (mSearchAdapter != null) {
						mSearchAdapter.notifyDataSetChanged();
					}

				}
			}
		});

		
		// Posting waits until after layout, so getHeight returns the measured height instead of 0.
		mMessageEditLayout.post(new Runnable() {
			
			@Override
			public void run() {
				orginHeight = mMessageEditLayout.getHeight();
			}
		});
		
		// Runs on every layout pass, but only while isCreat is true and the search list is
		// visible.
		mSearchMatchedContacts.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// 搜索列表与编辑框重叠时隐藏编辑框
						if (isCreat
								&& mSearchMatchedContacts.getVisibility() == View.VISIBLE) {
							int searchHeight = mSearchMatchedContacts
									.getHeight();
							int messageEditorHeight = mMessageEditLayout
									.getHeight();

							int[] messageEditorLocation = new int[2];
							int[] searchLocation = new int[2];
							mMessageEditLayout
									.getLocationInWindow(messageEditorLocation);
							mSearchMatchedContacts
									.getLocationInWindow(searchLocation);

							// Overlap means the search list's bottom edge lies at least 100 px
							// below the editor's top edge. For example, a list at y 200 with
							// height 600 ends at 800, and an editor at y 650 gives a threshold of
							// 750, so they overlap. Even then the editor stays visible while its
							// height still equals orginHeight; otherwise it is hidden.
							if ((searchHeight + searchLocation[1]) >= messageEditorLocation[1] + 100) {
								if(messageEditorHeight == orginHeight && orginHeight != -1){
									mMessageEditLayout.setVisibility(View.VISIBLE);
								}else{
									mMessageEditLayout.setVisibility(View.INVISIBLE);
								}
								
							} else {
								mMessageEditLayout.setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}

	/**
	 * Looks the typed text up in contactList, which at this point still holds the previous
	 * search's results. It matches by number first and then by name within each entry, and the
	 * first match wins. With no match, the raw text becomes both name and number.
	 */
	private RecipientEditor.RecipientCreator mRecipientCreator = new RecipientEditor.RecipientCreator() {

		@Override
		public void createRecipient(String number) {

			RecipientItem recipientItem = new RecipientItem();
			boolean isContact = false;
			if (contactList != null) {
				for (int i = 0; i < contactList.size(); i++) {
					SimpleContact detail = contactList.get(i);
					if (number != null) {
						if (number.equals(detail.getNumber())) {
							isContact = true;
							recipientItem.setNumber(detail.getNumber());
							recipientItem.setName(detail.getName());
							break;
						} else if (number.equals(detail.getName())) {
							isContact = true;
							recipientItem.setNumber(detail.getNumber());
							recipientItem.setName(detail.getName());
							break;
						}
					}
				}

			}
			if (!isContact) {

				recipientItem.setName(number);
				recipientItem.setNumber(number);
			}
			recipientEditor.addRecipient(recipientItem, recipientItem.getName(),
					R.layout.recipient_view);

			
		}
	};

	/**
	 * The clicked position indexes contactList, so it relies on that list being the one last
	 * handed to the adapter. It then clears the results and the query text, and the watcher shows
	 * the recent contacts again.
	 */
	private AdapterView.OnItemClickListener searchOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long arg3) {
			SimpleContact contact = contactList.get(position);
			if (contact != null) {
				RecipientItem recipientItem = new RecipientItem();
				recipientItem.setNumber(contact.getNumber());
				recipientItem.setName(contact.getName());
				recipientEditor.addRecipient(recipientItem, contact.getName(),
						R.layout.recipient_view);
				contactList.clear();
				if (mSearchAdapter != null) {
					mSearchAdapter.notifyDataSetChanged();
				}
				recipientEditor.mRecipientEditor.getEditableText().clear();
			}

		}
	};

	/**
	 * Clicks are refused with a toast once the editor holds 500 or more recipients. A view id that
	 * does not map to a slot leaves index at -1, and an index beyond the list size is ignored.
	 */
	private class OnRecentClickListner implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(recipientEditor.getSize() >= 500 ){
				ToastHelper.show(baseActivity,
						getString(R.string.message_mtc_im_err_exceed_max_partp));

				return;
			}
			
			int index = -1;
			int id = v.getId();
			if (id == R.id.tv_recent_sixth) {
				index = 5;
			} else if (id == R.id.tv_recent_fifth) {
				index = 4;
			} else if (id == R.id.tv_recent_forth) {
				index = 3;
			} else if (id == R.id.tv_recent_third) {
				index = 2;
			} else if (id == R.id.tv_recent_sec) {
				index = 1;
			} else if (id == R.id.tv_recent_first) {
				index = 0;
			}
			if (index < mRecentContactList.size()  && index >= 0) {
				SimpleContact contact = mRecentContactList.get(index);
				if (contact != null) {
					RecipientItem recipientItem = new RecipientItem();
					recipientItem.setNumber(contact.getNumber());
					recipientItem.setName(contact.getName());
					recipientEditor.addRecentContact(recipientItem,
							contact.getName(), R.layout.recipient_view);
					recipientEditor.mRecipientEditor.getEditableText().clear();
				}

			}
		}
	};

	@Override
	public void onResume() {

		super.onResume();
		// isAdd is cleared here, so after returning to the screen showIgnoreDialog can show its
		// discard dialog again.
		isAdd = false;
		// These flags tell the notification code that the editor screen is in front and which
		// address it shows; onPause undoes both.
		NotificationBrodcastReceiver.isMessageEditorFragment = true;
		NotificationCompatUtils.getInstance().setMessageEditorFragmentAddress(
				address);

		if (!isCreat) {
			conversationType = mLastConvType;
		}

		setConversationTitle(address);
		// Re-enables the send title, which the send click disables while it validates.
		mTitleSendTv.setClickable(true);

	}

	/**
	 * A single address must be all digits after NumberUtils.getPhone and at least 3 long. "12" or
	 * "abc" opens the invalid dialog, while an 11-digit number is forwarded. The pattern [0-9]*
	 * also matches an empty string, so an empty normalised number fails the length check.
	 */
	private void valideAddress(final String address2) {
		if (TextUtils.isEmpty(address2)) {
			ToastHelper.show(baseActivity, getString(R.string.contact_is_null));
			mTitleSendTv.setClickable(true);
		} else if (!address2.contains(";")) {
			String address = NumberUtils.getPhone(address2);
			String regx = "[0-9]*";
			Pattern pattern = Pattern.compile(regx);
			Matcher match = pattern.matcher(address);
			if (match.matches()) {
				// 只有在数字时才需要判断是否少于3位
				if (address.length() < 3) {
					showDialog();
				} else {
					if(isMmsForward && mmsPudId > 0){
						ForwardMessageEditorFrament.address = address2;
						mMessageForwardUtil.forwardMms(address2, mmsPudId);
						
					}else{
						mMessageForwardUtil.doExcute(address2, false);
					}
				}
			} else {
				showDialog();
			}
		} else {
			// For several addresses, every entry that is non-numeric or shorter than 3 digits is
			// collected into sb, and j counts them. For "13800000000;12;abc", j is 2 and sb is
			// "12;abc".
			String[] tempArr = address2.split(";");
			StringBuffer sb = new StringBuffer();
			int j = 0;
			String regx = "[0-9]*";
			Pattern pattern = Pattern.compile(regx);
			for (int i = 0; i < tempArr.length; i++) {
				String phone = NumberUtils.getPhone(tempArr[i]);
				Matcher match = pattern.matcher(phone);
				if (match.matches()) {
					// 只有数字时,判断位数
					if (phone.length() < 3) {
						if (j > 0) {
							sb.append(";");
						}
						sb.append(tempArr[i]);
						++j;
					}
				} else {
					if (j > 0) {
						sb.append(";");
					}
					sb.append(tempArr[i]);
					++j;
				}

			}
			if (j > 0) {
				// When only some entries are invalid (0 < j < total), a dialog lists them, and its
				// positive button forwards to the whole original address string, invalid entries
				// included. When all are invalid, the single-address dialog is shown instead.
				if (j < tempArr.length) {
					if (mSingleInvalidDiaLog != null) {
						mSingleInvalidDiaLog.dismiss();
						mSingleInvalidDiaLog = null;
					}
					mMassInvalidDialog = new DeleteOprationDialog(baseActivity,
							getString(R.string.common_dialog_title),
							getString(R.string.tip_invalid_message_mass, sb));
					mMassInvalidDialog
							.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

								@Override
								public void onClick() {
									if(isMmsForward && mmsPudId > 0){
										address = address2;
										mMessageForwardUtil.forwardMms(address2, mmsPudId);
										
									}else{
										mMessageForwardUtil.doExcute(address2, false);
									}
									ToastHelper.show(baseActivity, getString(R.string.forwarded_message));
									// The confirm path shows the forwarded toast and leaves the
									// screen itself; the send click's own toast does not run while
									// this dialog is showing.
									AndroidUtil.onTitleBackPressed(baseActivity);
								}
							});
					mMassInvalidDialog.setPositiveName(getString(R.string.try_send));
					mMassInvalidDialog.setNegativeName(getString(R.string.back_to_modify));
					mMassInvalidDialog.show();
				} else {
					showDialog();
				}
			} else {
				// With no invalid entries, the whole address string is forwarded at once without a
				// dialog.
				if(isMmsForward && mmsPudId > 0){
					address = address2;
					mMessageForwardUtil.forwardMms(address2, mmsPudId);
					
				}else{
					mMessageForwardUtil.doExcute(address2, false);
				}
			}
		}
	}

	private void hidePopView() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	
	private ArrayList<Integer> getRawID(String address) {
		// Returns an empty list for an unknown number, or one raw id narrowed from long to int.
		ArrayList<Integer> rawIds = new ArrayList<Integer>();
		SimpleContact detail = ContactsCache.getInstance()
				.searchContactByNumber(address);
		if (detail != null) {
			long rawId = detail.getRawId();
			rawIds.add((int) rawId);
		}
		return rawIds;
	}

	/**
	 * 阅后即焚 焚毁 阅后即焚删除
	 * 
	 * @param view
	 * @param msgId
	 * @param animId
	 * @param address
	 * @param delayTime
	 */
	public void deleteBurnReadMessage(final View view, final int msgId,
			final int animId, final String address, int delayTime) {
		// After delayTime ms it sends mHandler a message with what 19, carrying the view's
		// "IMAGEVIEW"-tagged child and the address. A shown view then plays animId, hides on
		// animation end and resets deleteBurnId to -1, and auto-delete is scheduled for 800. A
		// view that is not shown is only hidden: deleteBurnId keeps its value and no auto-delete
		// is scheduled.
		mHandler.postDelayed(new Runnable() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				if (view != null) {
					ImageView burnImage = (ImageView) view
							.findViewWithTag("IMAGEVIEW");
					Message deleteMsg = new Message();
					deleteMsg.obj = new Object[] { burnImage, address };
					deleteMsg.what = 19;
					mHandler.sendMessage(deleteMsg);

					if (view.isShown()) {
						Animation animation = AnimationUtils.loadAnimation(
								baseActivity, animId);
						view.startAnimation(animation);
						animation
								.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(
											Animation animation) {
									}

									@Override
									public void onAnimationRepeat(
											Animation animation) {
									}

									@Override
									public void onAnimationEnd(
											Animation animation) {

										view.setVisibility(view.GONE);
										// Resetting to -1 lets mHandler accept a later request for
										// the same burn id.
										ForwardMessageEditorFrament.this.deleteBurnId = -1;
									}
								});
						MessageSender.scheduleAutoDelete(msgId, 800);
					} else {
						view.setVisibility(view.GONE);
					}
				}
			}
		}, delayTime);
	}

	private synchronized void showDialog() {
		// At most one invalid-address dialog exists at a time: a mass dialog is replaced, and a
		// single dialog that is already showing is left as it is.
		if (mMassInvalidDialog != null) {
			mMassInvalidDialog.dismiss();
			mMassInvalidDialog = null;
		}
		if (mSingleInvalidDiaLog != null) {
			if (mSingleInvalidDiaLog.isShowing()) {
				return;
			}
			mSingleInvalidDiaLog.dismiss();
			mSingleInvalidDiaLog = null;
		}
		hideKeyboard();
		mSingleInvalidDiaLog = new AlertOprationDialog(baseActivity,
				getString(R.string.tip_invalid), getString(R.string.tip_invalid_message));
		mSingleInvalidDiaLog.show();
	}
	
	/**
	 * The discard dialog is built only while isAdd is false. The add-recipient button sets isAdd,
	 * and onResume clears it. Confirming finishes the host activity.
	 */
	private synchronized void showIgnoreDialog() {
		if (deleteDialog != null) {
			if (deleteDialog.isShowing()) {
				return;
			}
			
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		if(!isAdd){
			deleteDialog = new DeleteOprationDialog(baseActivity,
					"舍弃草稿", "您的信息没有有效的收信人，将被舍弃");
			deleteDialog.show();
			deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

				@Override
				public void onClick() {
					baseActivity.finish();
				}
			});
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment. Besides the MMS result
	 * toasts it drives burn-message removal.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 阅后即焚消息向右滑出删除
			case 17:
				if (msg.obj != null) {
					try {
						Object[] obj = (Object[]) msg.obj;
						View view = (View) obj[0];
						int burnId = Integer.parseInt(obj[1].toString());
						String burnPeer = obj[2].toString();
						if (deleteBurnId != burnId) {
							deleteBurnId = burnId;
							deleteBurnReadMessage(view, burnId,
									R.anim.delete_burn_read_right_out,
									burnPeer, 1);
						}
					} catch (Exception e) {
						LogF.e(TAG, Log.getStackTraceString(e));
					}
				}
				break;
			// 阅后即焚消息向左滑出删除
			case 18:
				if (msg.obj != null) {
					try {
						Object[] obj = (Object[]) msg.obj;
						View view = (View) obj[0];
						int burnId = Integer.parseInt(obj[1].toString());
						if (deleteBurnId != burnId) {
							deleteBurnId = burnId;
							String burnPeer = obj[2].toString();
							deleteBurnReadMessage(view, burnId,
									R.anim.delete_burn_read_left_out,
									burnPeer, 1);
						}

					} catch (Exception e) {
					}
				}
				break;
			case FORWARD_MMS_SUCCESS:
				ToastHelper.show(getActivity(), "转发彩信成功");
				break;
			case FORWARD_MMS_FAIL:
				ToastHelper.show(getActivity(), "转发彩信失败,请重试");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true only for a non-group address whose normalised form is all digits and at least 3
	 * long. A group address fails without any dialog, and reLoadFragment then falls back to
	 * createGroupSess.
	 */
	private boolean createConversation(String forwardAddress) {
		boolean create = false;
		boolean isVaild = false;
		
		if (StringUtil.isEmpty(forwardAddress)) {
			ToastHelper.show(baseActivity,
					getString(R.string.contact_is_null));
			return create;
		} else {
			if(!NumberUtils.isGroup(forwardAddress)) {
				
				String address = NumberUtils.getPhone(forwardAddress);
				String regx = "[0-9]*";
				Pattern pattern = Pattern.compile(regx);
				Matcher match = pattern.matcher(address);
				if (match.matches()) {
					// 只有数字才需要判断是否少于3位
					if (address.length() < 3) {
						showDialog();
					} else {
						isVaild = true;
					}
				} else {
					showDialog();
				}
			}
		}
		
		if (isVaild) {
			// isVaild is true here, so isCreat becomes false and a second call cannot repeat the
			// creation steps.
			isCreat = !isVaild;

			// A type of 6 is kept; any other type becomes 638.
			if(conversationType != 6){
				conversationType = 638;
			}
			// A cached Conversation is added for the address only when none exists yet, so one
			// already there is kept.
			if (ConvCache.get().get(forwardAddress) == null) {
				Conversation conv = new Conversation();
				conv.setAddress(forwardAddress);
				ConvCache.get().add(forwardAddress, conv, 0);
			}
			((BaseActivity)getActivity()).setmAnimationType(-1);
			if (contactsPanel != null) {
			    contactsPanel.setVisibility(View.GONE);
			}
			setConversationTitle(forwardAddress);
			threadId = null;
			isNeedScrollBottom = true;
			create = true;
		}
		
		return create;
	}

	protected void setConversationTitle(String address2) {
		

		// While isMsgForward is true only the else branch runs, which just refreshes the action
		// bar. The titles set in the first branch must come before setCustomActionBar, which may
		// call setNewConvTileView and hide the name layout again.
		if (!isCreat && !isMsgForward) {
			((MessageDetailActivity) getActivity()).clearStack();

			setAddress(address2);
			
			// For type 94 with a group address, up to the first five entries are shown, each by
			// contact name or by its raw number, and the title ends with the full count. Seven
			// addresses give five names and "7人".
			if (conversationType == 94) {
				if (NumberUtils.isGroup(address)) {
					StringBuffer strBuffer = new StringBuffer();
					String[] splitAddr = address.split(";");
					int len = (splitAddr.length >= 5) ? 5
							: splitAddr.length;
					for (int i = 0; i < len; i++) {
						SimpleContact contact = ContactsCache.getInstance()
								.searchContactByNumber(splitAddr[i]);
						if (contact != null) {
							strBuffer.append(contact.getName());
							if (i != len - 1) {
								strBuffer.append(",");
							}
						} else {
							strBuffer.append(splitAddr[i]);
							if (i != len - 1) {
								strBuffer.append(",");
							}
						}
					}
					setMassTitleView(strBuffer.toString(), splitAddr.length);
				} else {
					setNoNameTitleView(address);
				}
			} else if (conversationType == 638
					|| conversationType == 639 || conversationType == 6) {
				mTitleContactIv.setVisibility(View.VISIBLE);
				SimpleContact contact = getDetailByPhone(address2);
				if (contact != null) {
					// The contact's name is trimmed; a blank name falls back to the address as the
					// title.
					String name = contact.getName().trim();
					// 在数据库没有对应数据的情况下，给名字赋默认值
					if (TextUtils.isEmpty(name)) {
						setNoNameTitleView(address2);
					} else {
						setNoNameTitleView(name);
						
					}

				} else {
					setNoNameTitleView(address2);
					
				}
			} else {
				setNoNameTitleView(address2);
			}	

			setCustomActionBar();
			mActionBar.show();
			// During a call with this same address the call and settings buttons are hidden;
			// otherwise settings is shown.
			boolean isNeedSetVisibility = address2
					.equalsIgnoreCase(CallStateManager.getInstance()
							.getCurrentAddress());

			boolean isInCall = CallStateManager.getInstance().isInCall();

			if (isInCall && isNeedSetVisibility) {
				mBackBtn.setVisibility(View.VISIBLE);
				mBackBtn.setClickable(true);
				mButtonActionCall.setVisibility(View.GONE);
				mButtonActionSetting.setVisibility(View.GONE);

			} else {
				mBackBtn.setVisibility(View.VISIBLE);
				mBackBtn.setClickable(true);
				mButtonActionSetting.setVisibility(View.VISIBLE);
			}

		} else {
			setCustomActionBar();
		}
	}

	public void reLoadFragment(String selectedContactNumers) {
		// A one-to-one conversation is tried first; any refusal, including a group address, falls
		// back to a group session.
		if (!createConversation(selectedContactNumers)) {
			createGroupSess(CREATE_TYPE_OTHER, selectedContactNumers, null);
		}
	}

	private void setCustomActionBar() {
		// Only the call button and the settings icon vary by type; types 6, 638 and 639 share one
		// look, and 94 hides the call button.
		switch (conversationType) {
		case 6:
			mNewConvTitleTv.setVisibility(View.GONE);
			mButtonActionCall.setVisibility(View.VISIBLE);
			mButtonActionSetting
					.setImageResource(R.drawable.msg_contact_set_selector);
			break;
		case 638:
		case 639:
			mNewConvTitleTv.setVisibility(View.GONE);
			mButtonActionCall.setVisibility(View.VISIBLE);
			mButtonActionSetting
					.setImageResource(R.drawable.msg_contact_set_selector);
			break;
		case 94:
			mNewConvTitleTv.setVisibility(View.GONE);
			mButtonActionCall.setVisibility(View.GONE);
			mButtonActionSetting
					.setImageResource(R.drawable.message_icon_titlebar_member);
			break;

		default:
			break;
		}
		// A new conversation shows the back and send titles; the send title is then hidden only
		// outside forward mode.
		if (isCreat) {
			// 在开始一个新会话时，设置“发送信息”按钮
			setNewConvTileView();
			if(!isMsgForward){
				mTitleSendTv.setVisibility(View.GONE);
			}
		} else {
			mPanelView.setVisibility(View.VISIBLE);
		}

		// An ongoing call always hides the back text and send title in favour of the back button,
		// overriding the choices above.
		if (CallStateManager.getInstance().isInCall()) {
			mBackTv.setVisibility(View.GONE);
			mTitleSendTv.setVisibility(View.GONE);
			mBackBtn.setVisibility(View.VISIBLE);
		}
		mActionBar.setDisplayShowCustomEnabled(true);

		// The custom view fills the whole action bar area.
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = 8388631;
		mActionBar.setCustomView(customActionWithContact, lp);

	}

	private synchronized void showDialogMass(final int type,
			String msg_content, final String forwardAddress,
			final String forwardExtra) {
		// Any existing invalid-address dialog is dismissed first, so only the new mass dialog is
		// showing. Its positive button goes on to createGroupSess with the given type, address and
		// extra.
		if (mSingleInvalidDiaLog != null) {
			mSingleInvalidDiaLog.dismiss();
			mSingleInvalidDiaLog = null;
		}
		if (mMassInvalidDialog != null) {
			mMassInvalidDialog.dismiss();
			mMassInvalidDialog = null;
		}
		mMassInvalidDialog = new DeleteOprationDialog(baseActivity,
				getString(R.string.common_dialog_title),  getString(R.string.tip_invalid_message_mass, msg_content));
		mMassInvalidDialog
				.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

					@Override
					public void onClick() {
						createGroupSess(type, forwardAddress, forwardExtra);
					}
				});
		mMassInvalidDialog.setPositiveName(getString(R.string.try_send));
		mMassInvalidDialog.setNegativeName(getString(R.string.back_to_modify));
		mMassInvalidDialog.show();
	}

	private void createGroupSess(int type, String forward_num_list, String msg) {
		// Only the first call switches to type 94 and hides the contacts panel; later calls only
		// refresh the title.
		if (isCreat) {
			isCreat = false;
			((BaseActivity)getActivity()).setmAnimationType(-1);
			
			conversationType = 94;
			
			if (contactsPanel != null) {
				contactsPanel.setVisibility(View.GONE);
			}
		}
		setConversationTitle(forward_num_list);
	}

	protected boolean addressEmpty() {
		// Reports an empty selection only while a new conversation is being set up; once isCreat
		// is false it always returns false.
		if (isCreat) {
			String contactNumbers = getSelectAddress();
			if (StringUtil.isEmpty(contactNumbers)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts invalid entries in a ';'-separated list. Everything up to and including the first '+'
	 * is dropped, then an entry counts when it is non-numeric or shorter than 3 digits.
	 * "+8613800000000;12;ab" gives 2.
	 */
	private int getContactCount(String forward_num_list) {
		String[] split = forward_num_list.split(";");

		int count = 0;

		String regex = "[0-9]*";
		Pattern pattern = Pattern.compile(regex);
		for (int i = 0; i < split.length; i++) {
			String phoneString = split[i];
			if (phoneString.contains("+")) {
				phoneString = phoneString.substring(
						phoneString.indexOf("+") + 1, phoneString.length());
			}
			Matcher matcher = pattern.matcher(phoneString);
			if (matcher.matches()) {// 如果是全数字
				if (phoneString.length() < 3) {

					count++;
				}
			} else {
				count++;
			}
		}
		return count;
	}
	

	protected void setAddress(String forwardAddress) {
		address = NumberUtils.getPhone(forwardAddress);
		// The literal "null" is stored instead of an empty value, so the static address is never
		// empty. The check in setupViews skips this placeholder, so it is never pre-filled into
		// the recipient field.
		if (StringUtil.isEmpty(address)) {
			address = "null";
		}
		
		// Keeps the notification helper in step with the new address, as onResume also does.
		NotificationCompatUtils.getInstance().setMessageEditorFragmentAddress(address);
	}

	/**
	 * Uses staticAddress first, then the selected recipients, then the shared static address. Note
	 * that the "null" literal left in staticAddress by onDestroy counts as non-empty and would be
	 * returned as it is.
	 */
	public String getAddress() {
		String address2 = staticAddress;
		if (StringUtil.isEmpty(address2)) {
			address2 = getSelectAddress();
		}

		if (StringUtil.isEmpty(address2) && !StringUtil.isEmpty(address)) {
			address2 = address;
		}
		return address2;
	}
	
	

	public static boolean isCreate() {
		return isCreat;
	}

	@Override
	public void changeChatTypeByCount(int addCount) {
		// Recipient count changes always clear isSupportBurn.
		isSupportBurn = false;
		// When the type was 6, the input bar is switched back to the normal drawables before the
		// type is recomputed below.
		if (conversationType == 6) {
			if (mContentEditText.getText() != null
					&& mContentEditText.getText().length() > 0) {
				mBtnSend.setVisibility(View.VISIBLE);
				mBtnMore.setVisibility(View.GONE);
			} else {
				mBtnMore.setVisibility(View.VISIBLE);
				mBtnSend.setVisibility(View.GONE);
			}

			mContentEditText
					.setBackgroundResource(R.drawable.message_btn_send);
			mLayoutRecordAudio
					.setBackgroundResource(R.drawable.selector_conversation_bottom_audio_bg);
			mRecordAudioText.setTextColor(getResources().getColor(
					R.color.speed_text_color));
			mExpression.setVisibility(View.VISIBLE);
			mAudioTextTrans.setVisibility(View.VISIBLE);

			mBurnAudioTextTrans.setVisibility(View.GONE);
			mBtnBurnQuit.setVisibility(View.GONE);
			mBtnBurnMore.setVisibility(View.GONE);
			
			// With the audio layout shown, the toggle shows the keyboard icon, and the more button
			// replaces the send button.
			if (!isShowBottomAudioLayout) {
				mAudioTextTrans
						.setImageResource(R.drawable.conversation_bottom_audio_drawable);
			} else {
				mAudioTextTrans
						.setImageResource(R.drawable.conversation_bottom_keyboard_drawable);
				mBtnMore.setVisibility(View.VISIBLE);
				mBtnSend.setVisibility(View.GONE);
			}
		}
		// Two or more recipients give type 94; one or zero give 638.
		if (addCount > 1) {
			conversationType = 94;
		} else {
			conversationType = 638;
		}
	}
	
	@Override
	public void recipientFocus(boolean isFocus) {
		LogF.d(TAG, "recipientFocus:" + isFocus);
		// The recent-contact shortcuts are shown only while the recipient field has focus.
		if (isFocus) {
			
			mRecentContacts.setVisibility(View.VISIBLE);
		} else {
			
			mRecentContacts.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void recipientNext() {
		LogF.d(TAG, "recipientNext");
		// Focus moves to the message editor after 200 ms, with the cursor at the end of any text.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mContentEditText.requestFocus();
				mContentEditText.setSelection(mContentEditText.getText()
						.length());
			}
		}, 200);

		mRecentContacts.setVisibility(View.GONE);
	}

	/**
	 * This class keeps no draft and always reports false.
	 */
	protected boolean storeDraftMessage() {
		return false;
	}

	@Override
	public void onPause() {

		super.onPause();
		
		// Undoes what onResume set; the empty string marks that no editor address is current.
		NotificationBrodcastReceiver.isMessageEditorFragment = false;
		NotificationCompatUtils.getInstance().setMessageEditorFragmentAddress("");

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only popupWindow is dismissed here; the call menu lives in mPopupWindow and is not
		// touched.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		// The keyboard is hidden before super.onDestroy while the editor's window token may still
		// be valid.
		staticAddress = "null";
		hideKeyboard();
		super.onDestroy();
	}

	@Override
	public void initData() {
		// The forwarding helper must exist before any send or forward result uses it, so it is
		// created before setupData runs.
		mMessageForwardUtil = new MessageForwardUtil(this, this.baseActivity);
		setupData();
 	}


	public boolean isCheckAll() {
		return false;
	}

	@Override
	public boolean onBackPressed() {
		// Finishes the host activity in addition to the base class handling.
		FragmentActivity activity = getActivity();
		if(activity != null){
			activity.finish();
		}
		
		return super.onBackPressed();
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		
		if (id == R.id.imagebutton_message_editor_actionbar_setting) {
			// One-to-one types open OneToOneSettingFragment after filling selectedRawIds once.
			// Type 94 opens GroupContactFragment with the static address.
			switch (conversationType) {
			case 638:
			case 6:
			case 639:
				if (selectedRawIds == null) {
					selectedRawIds = getRawID(address);
				}
				Bundle bundle = new Bundle();
				bundle.putInt("ACTIVITY_ANIMATION_TYPE", -1);
				baseActivity.startFragment(
						OneToOneSettingFragment.class.getName(), bundle);
				break;
			case 94:
				bundle = new Bundle();
				bundle.putString("address", address);
				baseActivity.startFragment(
						GroupContactFragment.class.getName(),
						bundle);
				break;
			default:
				break;
			}
			
		} else if (id == R.id.add_new_contact) {
			startActivity(ContactsOperationUtils
					.getEditContactIntent(baseActivity, address));
			hidePopView();
		} else if (id == R.id.update_exist_contact) {
			startActivity(ContactsOperationUtils
					.getAddToContactIntent(baseActivity, address));
			hidePopView();
		} else if (id == R.id.settings) {
			Bundle bundle = new Bundle();
			
			baseActivity.startFragment(OneToOneSettingFragment.class.getName(),
					bundle);
			hidePopView();
		} else if (id == R.id.btn_add_recipient) {
			// isAdd suppresses the discard dialog until the next onResume; mode 2 is passed to the
			// recipient editor and the keyboard is hidden.
			isAdd = true;

			recipientEditor.changeMode(2);
			hideKeyboard();
		} else if (id == R.id.btn_confirm_recipient) {
		} else if (id == R.id.imagebutton_message_editor_actionbar_call) {
			// Builds a new call menu on each click; its three items route back into this onClick.
			View popupView = LayoutInflater.from(baseActivity).inflate(R.layout.message_call_popup, null);
			View top_menu_normal_call = popupView.findViewById(R.id.top_menu_normal_call);
			View top_menu_net_audio = popupView.findViewById(R.id.top_menu_net_audio);
			View top_menu_net_video = popupView.findViewById(R.id.top_menu_net_video);

			top_menu_normal_call.setOnClickListener(this);
			top_menu_net_audio.setOnClickListener(this);
			top_menu_net_video.setOnClickListener(this);

			mPopupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 才能点击外部区域隐藏
			mPopupWindow.setAnimationStyle(R.style.popMenuAnimationEffectCall);
			// The menu is shown 13 dp higher than the anchor's bottom edge, converted to pixels
			// for the current density.
			int yOffset = AndroidUtil.dip2px(getActivity(), -13f);
			mPopupWindow.showAsDropDown(v, 0, yOffset);
			mPopupWindow.update();
		}else if(id == R.id.top_menu_normal_call){
			// The menu handlers use mPopupWindow, which exists only after the call button has
			// shown the menu.
			NumPadUtils.startComposeCall(address, baseActivity);
			mPopupWindow.dismiss();
		} else if (id == R.id.top_menu_net_audio) {
			boolean inCall = CallStateManager.getInstance().isInCall();
			if (inCall) {
				ToastHelper.show(baseActivity, "正在通话中，请结束通话后再试");
			} else {
				// Audio and video calls differ only in the last startCall flag, false for audio
				// and true for video. Both are refused with a toast during a call.
				CallStateManager.getInstance().startCall(getActivity(), address,
						true, false);
				mPopupWindow.dismiss();
			}

		} else if (id == R.id.top_menu_net_video) {
			boolean inCall = CallStateManager.getInstance().isInCall();
			if (inCall) {
				ToastHelper.show(baseActivity, "正在通话中，请结束通话后再试");
			} else {
				CallStateManager.getInstance().startCall(getActivity(), address,
						true, true);
				mPopupWindow.dismiss();
			}
		} else if (id == R.id.tv_send_msg) {
			// Commits any half-typed recipient before reading the selection, and disables the
			// button to block repeated taps while validating.
			recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
			mTitleSendTv.setClickable(false);
			String selected = getSelectAddress();
			valideAddress(selected);
			// Checked after valideAddress: if it opened a dialog, or nothing was selected, the
			// button is re-enabled and the screen stays. Otherwise the forward was started, so the
			// toast is shown and the screen is left.
			if ((mSingleInvalidDiaLog != null && mSingleInvalidDiaLog.isShowing())
					|| (mMassInvalidDialog != null && mMassInvalidDialog.isShowing())
					|| TextUtils.isEmpty(selected)) {
				mTitleSendTv.setClickable(true);
			} else {
				ToastHelper.show(baseActivity, getString(R.string.forwarded_message));
				AndroidUtil.onTitleBackPressed(baseActivity);
			}
			hideKeyboard();

		} else if (id == R.id.tv_back) {
			AndroidUtil.onTitleBackPressed(baseActivity);
			hideKeyboard();
		} else if (id == R.id.title_user_photo || id == R.id.textview_title) {
			// Type 94 ignores taps on the title. Otherwise the user's own login number opens their
			// profile, and any other address opens that contact's detail.
			if(conversationType != 94 ){
				if(getAddress().equals(NumberUtils.getPhone(UILoginLogic.getLoginUserName()))){
					baseActivity.startActivity(
							MyProfileDetailActivity.createIntent(baseActivity));
				}else{
					
					baseActivity.startActivity(ContactDetailNoCallLogActivity.createIntent(
							baseActivity, getAddress()));
					
				}
			}
			
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		// The content editor's window token identifies this screen's window, so the keyboard is
		// hidden whichever field has focus.
		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mContentEditText.getWindowToken(), 0);

		}
	}
	
	protected void showSoftKeyboard(View commentEdittext){
		if(commentEdittext != null && getActivity() != null){
			InputMethodManager imm = (InputMethodManager) getActivity()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED shows the keyboard even when the input method would normally not open it
			// on its own.
			imm.showSoftInput(commentEdittext, InputMethodManager.SHOW_FORCED);
		}
	}
	/**
	 * Sorts the recipients, replaces each number with NumberUtils.getPhone's result when that is
	 * non-empty, and joins them with ';'. Recipients A and B give "A;B"; no editor or no
	 * recipients give an empty string.
	 */
	protected String getSelectAddress() {
		StringBuilder numberList = new StringBuilder();
		if (recipientEditor != null) {
			ArrayList<RecipientItem> recipients = recipientEditor.getRecipient();
			Collections.sort(recipients);
			for (RecipientItem recipient : recipients) {
				String number = recipient.getNumber();
				String recipientNumber = NumberUtils.getPhone(number);
				if(!TextUtils.isEmpty(recipientNumber)){
					number = recipientNumber;
				}
				numberList.append(';').append(number);
			}
			if (numberList.length() > 0) {
				// Every number was appended with a leading ';', so the first character is removed.
				numberList.deleteCharAt(0);
			}
		}
		return numberList.toString();
	}

	/*
	 * 设置TitleBar的默认布局
	 */
	protected void setNoNameTitleView(String title) {
		// Shows the name title and hides the back text, the send title and the member count.
		mBackTv.setVisibility(View.GONE);
		mTitleSendTv.setVisibility(View.GONE);
		mNoNameTitleLayout.setVisibility(View.VISIBLE);
		mNoNameTitleTv.setText(title);
		mMassMemberTitleTv.setVisibility(View.GONE);
	}

	/**
	 * 设置群发的标题，显示成员名字和人数
	 * 
	 * @param title
	 */
	protected void setMassTitleView(String title, int num) {
		mBackTv.setVisibility(View.GONE);
		mTitleSendTv.setVisibility(View.GONE);
		mNoNameTitleLayout.setVisibility(View.VISIBLE);
		// Two spaces, the member count and "人" follow the joined names.
		mNoNameTitleTv.setText(title + "  " + num + "人");
	}

	/*
	 * 设置TitleBar发送信息的布局
	 */
	protected void setNewConvTileView() {
		// Shows the back and send titles with the new-conversation heading, and hides the back
		// button, the recipient panel and the name title.
		mBackTv.setVisibility(View.VISIBLE);
		mTitleSendTv.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.GONE);
		mNewConvTitleTv.setVisibility(View.VISIBLE);
		mPanelView.setVisibility(View.GONE);
		mNoNameTitleLayout.setVisibility(View.GONE);
	}

	
}
