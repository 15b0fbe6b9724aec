/*
 * Builds the screen for composing a scheduled text message: the user picks recipients, types the
 * body and picks a send time, then the message is handed to ScheduleMsgController. Recipients come
 * from typed text (committed on a trailing space or comma), search results over the cached contact
 * list, up to six recent-conversation shortcuts, or a contact picker activity. The shared field
 * time holds the formatted send time and mSlideTime the picked instant in milliseconds; both are
 * set by the date picker callbacks or by getCurrentTime. The send tap validates the body, the
 * delay and every number before createTimeMsg runs, and a successful callback reaches mHandler,
 * which closes the screen.
 */
package com.welravio.rcs.ui.fragment.message;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.welravio.rcs.R;
import com.welravio.rcs.heduohao.HeDuoHaoManager;
import com.welravio.rcs.business.listener.LoadFinishedListener;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.business.model.schedulemsg.AddScheduleMsgResModel;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.dialog.SureOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.adapter.message.SearchListAdapter;
import com.welravio.rcs.ui.control.ScheduleMsgController;
import com.welravio.rcs.ui.dialog.AlertOprationDialog;
import com.cmcc.cmrcs.android.ui.dialogs.SlideDateTimeListener;
import com.cmcc.cmrcs.android.ui.dialogs.SlideDateTimePicker;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.RcsNumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.RecipientEditor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 *定时消息编辑器
 */
public class TimeMessageFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
		View.OnFocusChangeListener, RecipientEditor.RecipientEditorCallback {

	/**
	 * Message code posted to mHandler from the schedule callback; it is the only code
	 * handleMessage acts on.
	 */
	private static final int CREATE_TIME_MESSAGE_SUCCES = 1001;

	private ActionBar mActionBar;

	private View mActionBarView;

	private TextView mTitleTv;

	/** 短信文本编辑 **/
	private EditText mContentEditText;

	/** 短信发送按钮 **/
	private ImageView mSendTimeMsg;

	/** 定时时间 **/
	private TextView mTimeTv;

	/**
	 * The same pattern is used to format the displayed time and to parse it back in onClick and
	 * createTimeMsg, so the label text and the parse must keep matching. Note the two spaces
	 * between the date and the time.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm");

	private SearchListAdapter mSearchAdapter;

	private SharedPreferences mSharedPreferences;

	private static final String mTimeSave = "TIMESAVE";

	private String mSaveTime = "TIME";

	private String mSaveContent = "CONTENT";

	private String mSavePhone = "PHONE";

	protected static final int REQUEST_CODE_FOR_ADD_CONTACT = 1;

	/**
	 * Formatted send time shared by the picker callbacks, getCurrentTime, the delay check and the
	 * success toast. It starts empty and is filled as soon as getContentView calls getCurrentTime.
	 */
	private String time = "";

	private String userName = "";

	private String mContactPhone = "";

	private String mTimeContent = "";

	/** 定时短信输入的联系人号码 **/
	List<String> receivers = new ArrayList<String>();

	private View mRootView;

	private TextView mSecRecent;

	private TextView mThirdRecent;

	private TextView mForthRecent;

	private TextView mFifthRecent;

	protected ViewStub stubContactPanel;

	protected View contactsPanel;

	protected ImageButton mBtnAddRecipient;

	protected ImageButton mBtnConfirmRecipient;

	protected ListView mSearchMatchedContacts;

	protected ContactList contactList;

	private TextView mFirstRecent;

	protected View mRecentContacts;

	private TextView mSixthRecent;

	private View mRecentFirstRow;

	private View mRecentSecRow;

	private TextView mStrCount;

	/**
	 * While true, a back press asks for confirmation first; mHandler sets it to false after a
	 * successful schedule so the closing back press is not intercepted.
	 */
	private boolean isBack = true;

	private OprationProgressDialog deleteProgressDialog;

	private DeleteOprationDialog mMassInvalidDialog;

	private AlertOprationDialog mSingleInvalidDiaLog;

	/**
	 * Holds at most six entries once loaded, and slot index i here matches the i-th recent
	 * TextView (first through sixth).
	 */
	List<BaseContact> mRecentContactList = new ArrayList<BaseContact>();

	ArrayList<String> mPhoneList = new ArrayList<String>();

	/** 保存当前定时时间（long型） **/
	private long mSlideTime;

	List<List<CallRecordModel>> mCallRecordList;

	/**
	 * Receives the success signal from the schedule callback, so the dismiss and the navigation
	 * run on the thread this Handler was created on rather than on the callback's thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CREATE_TIME_MESSAGE_SUCCES:
				if (deleteProgressDialog != null)
					deleteProgressDialog.dismiss();
				// Must be cleared before the back navigation below, otherwise onBackPressed would
				// show the discard dialog again instead of leaving.
				isBack = false;
				AndroidUtil.onTitleBackPressed(baseActivity);
				break;

			}
		}
	};

	@Override
	public void initData() {
		initTitle();
		getRecentContact();
	}

	private void initTitle() {
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated and wired only once, and later calls reuse it. The time label
		// gets its default of now plus ten minutes and the picker opens immediately on first
		// creation.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.time_message_editor, container, false);

			mRootView.findViewById(R.id.ll_title_tiem_message).findViewById(R.id.tv_back).setOnClickListener(this);
			mTitleTv = (TextView) mRootView.findViewById(R.id.ll_title_tiem_message).findViewById(R.id.tv_title);
			mTimeTv = (TextView) mRootView.findViewById(R.id.time_selector_tv);
			mTimeTv.setText(getCurrentTime());
			stubContactPanel = (ViewStub) mRootView.findViewById(R.id.stub_contact_panel);
			mContentEditText = (EditText) mRootView.findViewById(R.id.editText_message);
			mContentEditText.addTextChangedListener(this);
			mSendTimeMsg = (ImageView) mRootView.findViewById(R.id.sendTime_message);
			mStrCount = (TextView) mRootView.findViewById(R.id.tv_num);
			mContentEditText.setOnFocusChangeListener(this);
			setClickListener();
			initRecipientEditor();
			showTimeDialog();
		}

		if (mSearchMatchedContacts != null) {
			mSearchMatchedContacts.setOnItemClickListener(searchOnItemClickListener);
		}
		// A cached root may still be attached to the container it was returned to last time;
		// Android rejects adding a view that already has a parent, so it is detached first.
		ViewGroup p = (ViewGroup) mRootView.getParent();
		if (p != null) {
			p.removeView(mRootView);
		}

		return mRootView;
	}

	private void initRecipientEditor() {
		// A ViewStub can be inflated only once, so the reference is dropped right after and all
		// panel views are then looked up from mRootView.
		contactsPanel = stubContactPanel.inflate();
		stubContactPanel = null;

		recipientEditor = (RecipientEditor) mRootView.findViewById(R.id.recipient_editor);
		mBtnAddRecipient = (ImageButton) mRootView.findViewById(R.id.btn_add_recipient);
		mBtnConfirmRecipient = (ImageButton) mRootView.findViewById(R.id.btn_confirm_recipient);
		mBtnAddRecipient.setOnClickListener(this);
		mBtnConfirmRecipient.setOnClickListener(this);
		mSearchMatchedContacts = (ListView) mRootView.findViewById(R.id.lv_search_matched_contacts);

		mRecentContacts = mRootView.findViewById(R.id.ll_recent_contacts);
		mRecentFirstRow = mRootView.findViewById(R.id.first_recent_row);
		mRecentSecRow = mRootView.findViewById(R.id.sec_recent_row);
		mRecentContacts.setVisibility(View.GONE);

		mFirstRecent = (TextView) mRootView.findViewById(R.id.tv_recent_first);
		mSecRecent = (TextView) mRootView.findViewById(R.id.tv_recent_sec);
		mThirdRecent = (TextView) mRootView.findViewById(R.id.tv_recent_third);
		mForthRecent = (TextView) mRootView.findViewById(R.id.tv_recent_forth);
		mFifthRecent = (TextView) mRootView.findViewById(R.id.tv_recent_fifth);
		mSixthRecent = (TextView) mRootView.findViewById(R.id.tv_recent_sixth);

		recipientEditor.setRecipientCreator(mRecipientCreator);
		recipientEditor.mRecipientEditor.requestFocus();
		recipientEditor.setmRecipientEditorCallBack(this);
		recipientEditor.mRecipientsViewerCount.setVisibility(View.GONE);
		// Drives the recipient input: non-empty text shows pinyin search matches and hides the
		// recent row, while empty text hides matches and shows the recent row if any recent
		// contacts were loaded.
		recipientEditor.mRecipientEditor.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = "";
				if (s.length() > 0) {
					mSearchMatchedContacts.setVisibility(View.VISIBLE);
					mRecentContacts.setVisibility(View.GONE);
					// A trailing space or comma commits the text before it as a recipient. For
					// example, "abc," calls createRecipient("abc"), and a lone "," commits
					// nothing. Either way the field is cleared.
					if (s.charAt(s.length() - 1) == ' ' || s.charAt(s.length() - 1) == ',') {
						if (s.length() > 1) {
							mRecipientCreator.createRecipient(s.toString().substring(0, s.length() - 1));
						}
						// clear() fires this watcher again with empty text, which takes the else
						// branch below; content is then empty, so no search is run on this pass.
						s.clear();
					}
					content = s.toString();

					if (!TextUtils.isEmpty(content)) {
						// Searches only the cached normal contact list. The result also feeds
						// searchOnItemClickListener and mRecipientCreator, so the adapter's rows
						// and contactList must stay in the same order.
						contactList = SearchUtility.searchContactListByNormalPinyin(content, ContactsCache
								.getInstance().getContactList().getNormalList(), true, false);
						if (mSearchAdapter == null) {
							mSearchAdapter = new SearchListAdapter(baseActivity, contactList);
							mSearchAdapter.setSearchContent(content);
							mSearchMatchedContacts.setAdapter(mSearchAdapter);
						} else {
							mSearchAdapter.setSearchContent(content);
							mSearchAdapter.setData(contactList);
						}
					}

				} else {
					// Clearing contactList in place, rather than replacing it, lets the existing
					// adapter see the empty data on notifyDataSetChanged.
					mSearchMatchedContacts.setVisibility(View.GONE);
					if (mRecentContactList != null && mRecentContactList.size() > 0) {
						LogF.d("TimeMessage", "mRecentContactList.size()[393]: " + mRecentContactList.size());
						mRecentContacts.setVisibility(View.VISIBLE);
					}
					if (contactList != null) {
						contactList.clear();
					}
					if (mSearchAdapter != null) {
						mSearchAdapter.notifyDataSetChanged();
					}
				}

			}
		});
	}

	/**
	 * Static, so the reference belongs to the class rather than to one fragment instance;
	 * initRecipientEditor reassigns it on every first inflation.
	 */
	static RecipientEditor recipientEditor;

	private void setClickListener() {
		mTimeTv.setOnClickListener(this);
		mSendTimeMsg.setOnClickListener(this);
	}

	/** 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Counter shared by both branches: it indexes recipients in the add-recipient case and
		// counts valid numbers in the send case, starting from 0 each tap.
		int i = 0;
		switch (v.getId()) {
		case R.id.tv_back:
			showBackDialog();
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000380");
			break;
		case R.id.btn_add_recipient:
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000011");
			ArrayList<String> selectNumberList = new ArrayList<String>();
			ArrayList<RecipientItem> recipientItems = recipientEditor.getRecipient();
			// Collects the numbers already in the editor so the picker can open with them
			// preselected.
			while (recipientItems != null && i < recipientItems.size()) {
				selectNumberList.add(recipientItems.get(i).getNumber());
				i++;
			}
			Intent intent = ContactSelectActivity.createIntentForTimeMsg(baseActivity, selectNumberList);

			intent.putStringArrayListExtra("SELECTED_NUMBER_LIST_KEY", selectNumberList);
			startActivityForResult(intent, REQUEST_CODE_FOR_ADD_CONTACT);
			break;
		case R.id.time_selector_tv:
			showTimeDialog();
			break;
		case R.id.sendTime_message:
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000383");

			// 内容为空，不能发
			if (TextUtils.isEmpty(mContentEditText.getText().toString().trim())) {
				ToastHelper.show(baseActivity, "不能发送空白消息");
				break;
			}
			// Each recipient number is resolved through getRealNumber and then formatted; if
			// formatting yields nothing, the raw number is kept. Every number is prefixed with a
			// comma, so two recipients a and b build ",a,b".
			StringBuilder numberBuilder = new StringBuilder();
			recipientEditor.changeMode(2);
			for (RecipientItem item : recipientEditor.getRecipient()) {
				String rawNumber = item.getNumber();
				String number = NumberUtils.getformatPhone(HeDuoHaoManager.getInstance().getRealNumber(rawNumber));
				if (!TextUtils.isEmpty(number)) {
					rawNumber = number;
				}
				numberBuilder.append(',').append(rawNumber);
				receivers.add(rawNumber);
			}
			// An empty recipient list skips scheduling and shows the contact_is_null toast
			// instead.
			if (receivers != null && receivers.size() != 0) {

				long parsedTime = 0;
				try {
					parsedTime = mFormatter.parse(time).getTime();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				LogF.d("TimeMessage", "beign create: time " + parsedTime + " now:" + System.currentTimeMillis());
				// mSlideTime must be at least 540000 ms (nine minutes) ahead of now. It stays 0
				// until a picker callback sets it, and then this check fails.
				if (this.mSlideTime < System.currentTimeMillis() + 540000L) {
					showSureTimeDialog("定时时间至少比当前时间延后10分钟");
					// receivers is cleared on this early return too, so the next tap rebuilds it
					// from the editor rather than appending duplicates.
					receivers.clear();
					return;
				}

				// Drops the leading comma, so ",a,b" becomes "a,b" for the split below.
				if (numberBuilder.length() > 0) {
					numberBuilder.deleteCharAt(0);
				}
				mTimeContent = mContentEditText.getText().toString();
				if (TextUtils.isEmpty(time)) {
					time = getCurrentTime();
				}
				userName = UILoginLogic.getLoginUserName();
				// With several numbers, each one is re-resolved and checked, and scheduling
				// happens only if the count of international-format numbers equals the number of
				// entries. One failure shows the invalid-number dialog instead.
				if (!TextUtils.isEmpty(numberBuilder) && numberBuilder.toString().contains(",")) {
					String[] str = numberBuilder.toString().split(",");
					for (int j = 0; j < str.length; j++) {
						if (RcsNumberUtils.isPhoneNumInternational(HeDuoHaoManager.getInstance().getRealNumber(str[j]))) {
							i++;
						}
					}
					if (i == str.length) {
						createTimeMsg();
					} else {
						showDialog();
					}
				} else {
					// A single recipient has no comma, so the whole string is checked as one
					// number.
					if (RcsNumberUtils.isPhoneNumInternational(HeDuoHaoManager.getInstance().getRealNumber(
							numberBuilder.toString()))) {
						createTimeMsg();
					} else {
						showDialog();
					}

				}
				// Runs after createTimeMsg has passed receivers to the controller, so receivers is
				// empty again whether the request was sent, refused or shown as invalid.
				receivers.clear();
			} else {
				ToastHelper.show(baseActivity, getString(R.string.contact_is_null));
			}
			break;
		}
	}

	private void createTimeMsg() {
		// Without a network connection nothing is sent and only a notice dialog appears. Otherwise
		// a progress dialog stays up until the success handler or onError dismisses it.
		if (AndroidUtil.isNetworkConnected(baseActivity)) {
			deleteProgressDialog = new OprationProgressDialog(baseActivity, null);
			deleteProgressDialog.show();
			long longTime = 0;
			try {
				// Subtracts 8 * 3600 * 1000 = 28,800,000 ms (eight hours) from the displayed time
				// before formatting. For example, a label showing 20:30 is sent as 12:30:00 of the
				// same day. If parsing throws, longTime stays 0.
				longTime = mFormatter.parse(time).getTime() - 8 * 3600 * 1000;

			} catch (Exception e) {
				e.printStackTrace();
			}
			Date tTime = new Date(longTime);
			// The formatter gives minutes only, so ":00" appends seconds to the time string passed
			// to addScheduleMsg.
			ScheduleMsgController.getInstance(getActivity()).addScheduleMsg(getActivity(), mTimeContent,
					mFormatter.format(tTime) + ":00", receivers, userName, new ScheduleMsgController.ScheduleMsgCallback() {

						@Override
						public void onSuccess(AddScheduleMsgResModel callback) {
							// Success goes through mHandler, and both toasts go through
							// showToastOnUiThread, so the callback can arrive on any thread.
							mHandler.sendEmptyMessage(CREATE_TIME_MESSAGE_SUCCES);
							showToastOnUiThread("定时短信将于" + time + "发送");

						}

						@Override
						public void onError(int errorCode) {
							if (deleteProgressDialog != null)
								deleteProgressDialog.dismiss();
							showToastOnUiThread("定时消息发送失败");
						}

					});
		} else {
			showSureTimeDialog("当前网络不可用，请检查网络设置");
		}
	}

	@SuppressLint("ResourceAsColor")
	private void showTimeDialog() {
		// The picker opens at now plus ten minutes, is bounded below by now, and above by 2 * 365
		// days ahead (63,072,000,000 ms; the final 1000L makes the product a long).
		long time = System.currentTimeMillis() + 10 * 60 * 1000;
		long maxTime = System.currentTimeMillis() + 2 * 365 * 24 * 3600 * 1000L;
		SlideDateTimePicker.Builder slideDateTimeDialogBuilder = new SlideDateTimePicker.Builder(getChildFragmentManager());
		slideDateTimeDialogBuilder.setListener(mDateListener).setInitialDate(new Date(time))
				.setIs24HourTime(true).setMinDate(new Date()).setMaxDate(new Date(maxTime))
				.setIndicatorColor(getResources().getColor(R.color.green)).build().show();
		YoushuUtil.onEventVersionNew(baseActivity, "msg", "000377");
	}

	/**
	 * Receives the picker result and updates both the formatted time and mSlideTime, which the
	 * send tap later checks.
	 */
	private SlideDateTimeListener mDateListener = new SlideDateTimeListener() {
		@Override
		public boolean onDateTimeSet(Date date) {
			// 获取当前时间
			Date currentDate = new Date();
			long now = currentDate.getTime();
			mSlideTime = date.getTime();
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000378");
			time = mFormatter.format(date);
			mTimeTv.setText(time);
			LogF.d("TimeMessage", "onDateTimeSet slideTime:" + mSlideTime + " now:" + now);

			// The label and time are updated before this check, so a choice less than nine minutes
			// ahead still shows in mTimeTv while the warning dialog appears and false is returned.
			if (TimeMessageFragment.this.mSlideTime < now + 9 * 60 * 1000L) {
				final AlertOprationDialog dialog = new AlertOprationDialog(TimeMessageFragment.this.getActivity(),
						null, "定时时间至少比当前时间延后10分钟");
				dialog.hideTitle();
				dialog.show();
				return false;
			}

			return true;
		}

		@Override
		public void onDateTimeCancel() {
			// Cancelling resets the label, time and mSlideTime together to now plus ten minutes,
			// so the later nine-minute check passes if the send tap comes soon enough.
			long now = new Date().getTime() + 10 * 60 * 1000L;
			String date = mFormatter.format(new Date(now));
			time = date;
			mSlideTime = now;
			mTimeTv.setText(date);
			YoushuUtil.onEventVersionNew(baseActivity, "msg", "000379");
		}

	};

	@Override
	public void changeChatTypeByCount(int size) {
	}

	@Override
	public void recipientFocus(boolean hasFocus) {
		if (hasFocus) {
			mRecentContacts.setVisibility(View.VISIBLE);
		} else {
			mRecentContacts.setVisibility(View.GONE);
		}
	}

	@Override
	public void recipientNext() {
		mRecentContacts.setVisibility(View.GONE);
	}

	@Override
	public void contactRecipientListener(RecipientItem item, boolean b) {
		// Finds the recent slot whose number equals the item's number and recolors only the first
		// match. Items not among the recent contacts change nothing.
		if (mRecentContactList != null) {
			int size = mRecentContactList.size();
			String address = item.getNumber();
			for (int i = 0; i < size; i++) {
				if (address != null && address.equals(mRecentContactList.get(i).getNumber())) {
					changeContactStatus(i, b);
					break;
				}
			}
		} else {
			LogF.d("TimeMessageFragment", "mRecentContactList is null!");
		}
	}

	/**
	 * Slot index i maps to the first through sixth recent TextViews; b selects the highlighted
	 * color, false the normal item color. Indexes outside 0 to 5 do nothing.
	 */
	private void changeContactStatus(int i, boolean b) {
		switch (i) {
		case 0:
			if (b) {
				mFirstRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
			} else {
				mFirstRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
			}
			break;
		case 1:
			if (b) {
				mSecRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
			} else {
				mSecRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
			}
			break;
		case 2:
			if (b) {
				mThirdRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
			} else {
				mThirdRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
			}
			break;
		case 3:
			if (b) {
				mForthRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
			} else {
				mForthRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
			}
			break;
		case 4:
			if (b) {
				mFifthRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
			} else {
				mFifthRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
			}
			break;
		case 5:
			if (b) {
				mSixthRecent.setTextColor(getResources().getColor(R.color.recent_text_selector));
			} else {
				mSixthRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
			}
			break;
		}
	}

	/**
	 * Loads conversations asynchronously through the loader manager; results arrive in
	 * mSystemLoadFinishedListener.
	 */
	private void getRecentContact() {
		ChinasoftInterface.getInstance().loadConversationList(baseActivity, getLoaderManager(), mSystemLoadFinishedListener);
	}

	private LoadFinishedListener mSystemLoadFinishedListener = new LoadFinishedListener() {
		@Override
		public void onLoadFinished(List<BaseContact> list) {
			if (list == null) {
				LogF.e("TimeMessage", "  datalist is null");
				return;
			} else {
				// subList keeps only the first six entries, which is all the recent slots can
				// show.
				if (list.size() > 6) {
					mRecentContactList = list.subList(0, 6);
				} else {
					mRecentContactList = list;
				}
				// The view update is posted to the UI thread because the loader callback touches
				// views.
				baseActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						updateRecentContactsView();
					}

				});
			}

		}
	};

	/**
	 * Hides the unused slots, then fills the used ones, using two deliberately falling-through
	 * switches.
	 */
	private void updateRecentContactsView() {
		if (mRecentContactList != null) {
			int size = mRecentContactList.size();
			if (size > 0) {
				mRecentContacts.setVisibility(View.VISIBLE);
				LogF.d("TimeMessage", "mRecentContactList.size()[228]: " + size);
			}
			// Each case falls into the next. For example, size 2 hides the third through sixth
			// slots and the second row, size 0 hides everything, and size 6 or more matches no
			// case.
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
			}
			// Falls through downward, so size 3 fills the third, second and first slots from list
			// indexes 2, 1 and 0.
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
			}
			// Click listeners are attached to all six slots even when they are hidden;
			// OnRecentClickListner checks the index against the list size.
			mSixthRecent.setOnClickListener(new OnRecentClickListner());
			mFifthRecent.setOnClickListener(new OnRecentClickListner());
			mForthRecent.setOnClickListener(new OnRecentClickListner());
			mThirdRecent.setOnClickListener(new OnRecentClickListner());
			mSecRecent.setOnClickListener(new OnRecentClickListner());
			mFirstRecent.setOnClickListener(new OnRecentClickListner());
		}
	}

	private class OnRecentClickListner implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// No recipient is added once the editor holds 500 or more.
			if (recipientEditor.getSize() >= 500) {
				ToastHelper.show(baseActivity, getString(R.string.message_mtc_im_err_exceed_max_partp));
			} else {
				int recentClick = -1;
				switch (v.getId()) {
				case R.id.tv_recent_sixth:
					recentClick = 5;
					break;
				case R.id.tv_recent_fifth:
					recentClick = 4;
					break;
				case R.id.tv_recent_forth:
					recentClick = 3;
					break;
				case R.id.tv_recent_third:
					recentClick = 2;
					break;
				case R.id.tv_recent_sec:
					recentClick = 1;
					break;
				case R.id.tv_recent_first:
					recentClick = 0;
					break;
				}
				// The index from the view id must fall inside the loaded list, which can be
				// shorter than six.
				if (recentClick < mRecentContactList.size() && recentClick >= 0) {
					BaseContact baseContact = mRecentContactList.get(recentClick);
					if (baseContact != null) {

						RecipientItem item = new RecipientItem();
						String name = baseContact.getName();
						String number = baseContact.getNumber();
						// A contact without a name shows its number as the chip label.
						if (TextUtils.isEmpty(name)) {
							name = number;
						}
						item.setNumber(number);
						item.setName(name);
						recipientEditor.addRecentContact(item, name, R.layout.recipient_view);
						// Clearing the typed text re-runs the recipient watcher's empty branch,
						// which hides the search list.
						recipientEditor.mRecipientEditor.getEditableText().clear();
					}
				}
			}

		}
	}

	private AdapterView.OnItemClickListener searchOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position indexes contactList directly, which relies on the adapter showing
			// contactList in the same order.
			SimpleContact contact = contactList.get(position);

			if (contact != null) {

				RecipientItem item = new RecipientItem();
				item.setNumber(contact.getNumber());
				item.setName(contact.getName());
				recipientEditor.addRecipient(item, contact.getName(), R.layout.recipient_view);
				contactList.clear();
				if (mSearchAdapter != null) {
					mSearchAdapter.notifyDataSetChanged();
				}
				recipientEditor.mRecipientEditor.getEditableText().clear();
			}

		}

	};

	/**
	 * Resolves a display name from the contacts cache by number. It is used only for the
	 * recent-slot labels.
	 */
	private String getPersonName(BaseContact b) {
		String address = b.getNumber();
		BaseContact b2 = ContactsCache.getInstance().searchContactByNumber(address);
		// Numbers starting with "12520" get the prinofen_tip_text prefix. Otherwise the cached
		// contact name is used, falling back to the min-match form of the number.
		if (address.startsWith("12520".intern())) {
			if (b2 != null) {
				return baseActivity.getResources().getString(R.string.prinofen_tip_text) + b2.getName();
			} else {
				return baseActivity.getResources().getString(R.string.prinofen_tip_text)
						+ PhoneNumUtilsEx.getMinMatchNumber(address);
			}
		} else {
			if (b2 != null) {
				return b2.getName();
			} else {
				return PhoneNumUtilsEx.getMinMatchNumber(address);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the contact picker result is handled; its contacts replace the editor's whole
		// recipient list.
		if (requestCode == REQUEST_CODE_FOR_ADD_CONTACT && data != null) {
			ArrayList contactsList = (ArrayList) data.getSerializableExtra("BASECONTACT_LIST_KEY");
			if (contactsList != null) {
				// All six slot views are assigned together in initRecipientEditor, so checking the
				// first is enough before resetting every highlight.
				if (mFirstRecent != null) {
					mFirstRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
					mSecRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
					mThirdRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
					mForthRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
					mFifthRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
					mSixthRecent.setTextColor(getResources().getColor(R.color.msg_item_text_color));
				}
				recipientEditor.replaceAll(contactsList);
				if (!recipientEditor.hasFocus()) {
					recipientEditor.changeMode(2);
				}
				recipientEditor.mRecipientEditor.requestFocus();
			}
		}
	}

	/**
	 * Wraps a toast in runOnUiThread for callbacks that may arrive off the UI thread; empty text
	 * shows nothing.
	 */
	private void showToastOnUiThread(final String desStr) {
		baseActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(desStr))
					ToastHelper.show(baseActivity, desStr);
			}
		});
	}

	private void saveTimeContentToSp() {
	}

	/**
	 * Turns committed text into a recipient: an exact number match in the current search results
	 * wins, then an exact name match, otherwise the text is used as both name and number.
	 */
	private RecipientEditor.RecipientCreator mRecipientCreator = new RecipientEditor.RecipientCreator() {

		@Override
		public void createRecipient(String content) {
			RecipientItem item = new RecipientItem();

			boolean flag = false;

			// contactList is whatever the last search produced and may be null if nothing has been
			// searched yet; then the text is used as it is.
			if (contactList != null) {
				for (int i = 0; i < contactList.size(); i++) {
					SimpleContact contact = contactList.get(i);
					if (content != null) {
						if (content.equals(contact.getNumber())) {
							item.setNumber(contact.getNumber());
							item.setName(contact.getName());
							flag = true;
							break;
						} else if (content.equals(contact.getName())) {
							item.setNumber(contact.getNumber());
							item.setName(contact.getName());
							flag = true;
							break;
						}
					}
				}
			}
			if (!flag) {
				item.setName(content);
				item.setNumber(content);
			}

			// The recipient's number is validated: the matched contact's number, or the typed text
			// when nothing matched. A number that fails the check shows a toast and is not added.
			if (!RcsNumberUtils.isPhoneNumInternational(item.getNumber())) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.input_number_error), Toast.LENGTH_SHORT)
						.show();
			} else {
				recipientEditor.addRecipient(item, item.getName(), R.layout.recipient_view);
			}
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Caps the body at 300 characters and keeps the counter in step. For example, pasting 350
		// characters leaves the first 300 and shows "300/300".
		int len = s.length();
		if (len > 300) {
			// setText re-enters this watcher with 300 characters, which takes the else branch and
			// writes the same count.
			mContentEditText.setText(s.toString().subSequence(0, 300));
			mStrCount.setText("300/300");
			ToastHelper.show(baseActivity, "您输入的字符个数已达上限");
		} else {
			mStrCount.setText(len + "/300");
		}
	}

	/**
	 * Besides returning now plus ten minutes formatted, this assigns the shared time field, so
	 * calling it also changes the time that will be scheduled.
	 */
	private String getCurrentTime() {
		// 获取当前时间
		Date currentDate = new Date();
		// 当前时间之后10分钟
		Date tenMinutesAfter = new Date(currentDate.getTime() + 10 * 60 * 1000);
		time = mFormatter.format(tenMinutesAfter);
		return time;
	}

	/**
	 * Single-button notice dialog; its confirm button just cancels it.
	 */
	private void showSureTimeDialog(String errorContent) {
		SureOprationDialog mDialog = new SureOprationDialog(baseActivity, errorContent, null);
		final SureOprationDialog dialog = mDialog;
		mDialog.setOnSureClickListener(new SureOprationDialog.OnOprationItemClickListener() {

			@Override
			public void onClick() {
				dialog.cancel();
			}
		});
		mDialog.show();
	}

	/**
	 * 显示无效号码
	 */
	private synchronized void showDialog() {
		// The invalid-number dialog replaces any back-confirmation dialog.
		if (mMassInvalidDialog != null) {
			mMassInvalidDialog.dismiss();
			mMassInvalidDialog = null;
		}
		if (mSingleInvalidDiaLog != null) {
			// An invalid-number dialog already showing is left as it is, so repeated taps do not
			// stack copies.
			if (mSingleInvalidDiaLog.isShowing()) {
				return;
			} else {
				mSingleInvalidDiaLog.dismiss();
				mSingleInvalidDiaLog = null;
			}
		}
		mSingleInvalidDiaLog = new AlertOprationDialog(baseActivity, getString(R.string.tip_invalid),
				getString(R.string.tip_invalid_message));
		mSingleInvalidDiaLog.show();
	}

	/**
	 * Confirming runs the title back action and then finishes the host activity. Cancelling only
	 * records an event.
	 */
	private synchronized void showBackDialog() {
		mMassInvalidDialog = new DeleteOprationDialog(baseActivity, baseActivity.getResources().getString(
				R.string.confirm_to_cancle), "是否放弃当前编辑的内容？");
		mMassInvalidDialog.hideTitle();
		mMassInvalidDialog.setPositiveName("放弃");
		mMassInvalidDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
			@Override
			public void onClick() {
				AndroidUtil.onTitleBackPressed(baseActivity);
				YoushuUtil.onEventVersionNew(baseActivity, "msg", "000381");
				if (mMassInvalidDialog != null) {
					mMassInvalidDialog.dismiss();
					mMassInvalidDialog = null;
				}
				baseActivity.finish();
			}
		});
		mMassInvalidDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
			@Override
			public void onClick() {
				YoushuUtil.onEventVersionNew(baseActivity, "msg", "000382");
			}
		});
		if (mMassInvalidDialog != null && !mMassInvalidDialog.isShowing()) {
			mMassInvalidDialog.show();
		}
	}

	@Override
	public boolean onBackPressed() {
		// While isBack is true the press is consumed and the discard dialog appears; after a
		// successful schedule it falls through to the base handling.
		if (isBack) {
			showBackDialog();
			return true;
		}
		return super.onBackPressed();
	}

	/** 
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@Override
	public void onFocusChange(View arg0, boolean hasFocus) {
		// When the body field gains focus, each recipient number is normalized as in the send
		// path, and items that pass the international check are collected into a local list.
		if (hasFocus) {
			StringBuilder numberBuilder = new StringBuilder();
			recipientEditor.changeMode(2);
			ArrayList<RecipientItem> recipients = recipientEditor.getRecipient();
			ArrayList<RecipientItem> numbers = new ArrayList<RecipientItem>();
			for (RecipientItem item : recipients) {
				String rawNumber = item.getNumber();
				String number = NumberUtils.getformatPhone(HeDuoHaoManager.getInstance().getRealNumber(rawNumber));
				if (!TextUtils.isEmpty(number)) {
					rawNumber = number;
				}
				if (RcsNumberUtils.isPhoneNumInternational(rawNumber)) {
					numbers.add(item);
				}
			}
		}
	}
}
