/*
 * Runs one category of the global search (contacts, call logs, groups, chat messages or followed
 * public accounts) for a keyword, and opens whatever result row the user taps. The category and
 * the starting keyword arrive as intent extras. Appending the keyword to the search box fires
 * onTextChanged, which calls globalSearch, which queues one search method on a shared five-thread
 * pool. Each worker builds a list of GlobalSearchModel rows, and SearchResultCallback copies it on
 * the UI thread into the models list the adapter shows, dropping results whose keyword no longer
 * equals curKeyWord. Call-log search and click history use GlobalSearchActivity's static lists,
 * which onResume rebuilds and onItemClick updates.
 */
package com.welravio.rcs.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.StrangerDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.Enriched_call_activity;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.CallRecordModel;
import com.welravio.rcs.business.model.GlobalSearchModel;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.ui.activity.call.MultipartySelectCallActivity;
import com.welravio.rcs.ui.activity.message.MailOASummaryActivity;
import com.welravio.rcs.ui.activity.message.MailSummaryActivity;
import com.welravio.rcs.ui.adapter.GlobalSearchListAdapter;
import com.welravio.rcs.ui.fragment.message.GroupChatFragment;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.ui.fragment.message.MessageSearchFragment;
import com.welravio.rcs.ui.fragment.message.PcMessageEditFragment;
import com.welravio.rcs.ui.fragment.message.SecondaryConversationListFragment;
import com.welravio.rcs.ui.fragment.message.SecondaryMailConversationListFragment;
import com.welravio.rcs.ui.fragment.message.SystemMsgFragment;
import com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MsgCache;
import com.welravio.rcs.util.NumPadUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PlatformUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.prinofen.calllib.manager.RFMultiCallManger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlobalSearchMoreActivity extends BaseActivity implements TextWatcher, OnItemClickListener {

	/**
	 * Message code handled by mHandler: it re-reads the search box text and runs globalSearch on
	 * it.
	 */
	public static final int H_SEARCH = 252;
	/**
	 * Drawn once per class load from a clock-seeded Random, so the value differs from one process
	 * run to the next.
	 */
	public static final int ID = new Random(System.currentTimeMillis()).nextInt();
	/**
	 * Static, so every instance of this screen queues its searches on the same five threads; the
	 * curKeyWord checks decide which results still reach the screen.
	 */
	private static final ExecutorService exec = Executors.newFixedThreadPool(5);
	private static final String TAG= "GlobalSearchMoreActivity";

	/**
	 * Category codes passed under KEY_TYPE; globalSearch switches on them to pick the search. The
	 * contact, group, message and public-account searches also use TYPE_TITLE_MSG as the row type
	 * of their header.
	 */
	public static final int TYPE_TITLE_MSG = 6;
	public static final int TYPE_TITLE_GROUP = 7;
	public static final int TYPE_TITLE_ENTP = 8;
	public static final int TYPE_TITLE_PUBLIC = 9;
	public static final int TYPE_TITLE_CONTACT = 5;
	public static final int TYPE_TITLE_CALLLOG = 12;

	/**
	 * Row types kept in GlobalSearchModel.searchType; onItemClick switches on them to decide how a
	 * tapped row opens. TYPE_ITEM_HISTORY marks entries pushed into GlobalSearchActivity.history.
	 */
	public static final int TYPE_ITEM_MSG = 1;
	public static final int TYPE_ITEM_GROUP = 2;
	public static final int TYPE_ITEM_ENTP = 3;
	public static final int TYPE_ITEM_PUBLIC = 4;
	public static final int TYPE_ITEM_CONTACT = 0;
	public static final int TYPE_ITEM_HISTORY = 10;
	public static final int TYPE_ITEM_CALLLOG = 11;

	private ListView mGlobalSearchListView;
	/**
	 * Created with the field so that initView can hand it the models list before any result
	 * arrives.
	 */
	private GlobalSearchListAdapter mSearchAdapter = new GlobalSearchListAdapter();
	private EditText searchBox;
	private int searMsgCnt = 0, searGrpCnt = 0, searPubCnt = 0, searContCnt = 0, searEntpCnt = 0;
	private Handler mHandler;

	private View clearBtn;
	/**
	 * Time of the last successful plain phone call started from a call-log row; onItemClick
	 * ignores call-log taps within 1000 ms of it.
	 */
	long lastCallTime;
	/**
	 * Category read from KEY_TYPE in initData; a value not handled in globalSearch starts no
	 * search.
	 */
	private int type;
	public static final String KEY_TYPE = "key_type";
	public static final String KEY_KEYWORD = "key_keyword";
	private View noResult, loading;
	/**
	 * Animation choice that createIntent writes under ACTIVITY_ANIMATION_TYPE_TAG.
	 */
	public static int ACTIVITY_ANIMATION_UP_DOWN = 0;
	public static String ACTIVITY_ANIMATION_TYPE_TAG = "ACTIVITY_ANIMATION_TYPE";
	
    /**
     * Hides the keyboard using the search box's window token, while closeSoftInput uses the decor
     * view and first checks isActive.
     */
    public void hideKeyboard() {
    	InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
    }

	/**
	 * Latest keyword a search was started for. Workers and deliverResults compare their own
	 * keyword with it, so a search overtaken by newer typing neither runs its queries, if it had
	 * not started yet, nor replaces the shown rows.
	 */
	private String curKeyWord = "";

	@Override
	public void initData(Bundle savedInstanceState) {
		// The handler is created only once, so a repeated initData keeps the same instance and any
		// queued messages.
		if (mHandler == null) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case H_SEARCH: {
						if (searchBox != null) {
							String word = searchBox.getText().toString();
							mSearchAdapter.setKeyWord(word);
							globalSearch(word);
						}
						break;
					}

					default:
						break;
					}
				}
			};

		}
		// The launching intent must carry both extras; createIntent only adds the animation extra,
		// so KEY_TYPE and KEY_KEYWORD must be put on its intent before launch.
		type = getIntent().getExtras().getInt(KEY_TYPE);
		curKeyWord = getIntent().getExtras().getString(KEY_KEYWORD);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate, ahead of the base activity's own setup.
		RcsApplication.setTransparentStatusBar(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_global_search;
	}

	@Override
	public void initTitle() {
		searchBox = (EditText) findViewById(R.id.et_search_view);
		searchBox.addTextChangedListener(this);
		// The search IME action plus single-line text input gives the keyboard a search key.
		// Pressing it only hides the keyboard, since a search already runs on every text change.
		searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchBox.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		searchBox.setSingleLine(true);
		searchBox.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId,
					KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					closeSoftInput();
				}
				// Returning false leaves the action to the default handling as well.
				return false;

			}
		});

		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		clearBtn = findViewById(R.id.btn_search_clear);
		clearBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty string, which resets the
				// result list; focus and the keyboard then return to the box.
				searchBox.setText("");
				showSoftKeyboard(searchBox, GlobalSearchMoreActivity.this);
			}
		});

		// Appending fires onTextChanged, which starts the first search; curKeyWord and the loading
		// and noResult views that the search touches must be set up before this point.
		searchBox.append(curKeyWord);

	}
	
	/**
	 * Hides the keyboard from whatever holds focus in this window, and only while the input method
	 * is active; scrolling, touches and the search key all call it.
	 */
	private void closeSoftInput() {
		InputMethodManager mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mInputMethodManager.isActive()) {

			mInputMethodManager.hideSoftInputFromWindow(getWindow()
					.getDecorView().getWindowToken(), 0);
		}
	}
	
	public void showSoftKeyboard(View view, Context context) {
		// The keyboard is requested only when the view actually takes focus; SHOW_IMPLICIT lets
		// the system decline it.
		if (view.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override
	public void initView() {
		mGlobalSearchListView = (ListView) findViewById(R.id.global_search_lv);
		mGlobalSearchListView.setClickable(true);
		// The adapter keeps this same list instance; deliverResults and resetSearchState change
		// its contents on the UI thread and then notify the adapter.
		mSearchAdapter.setSearchModels(models);
		mGlobalSearchListView.setAdapter(mSearchAdapter);
		mGlobalSearchListView.setOnItemClickListener(this);
		mGlobalSearchListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a finger-driven scroll hides the keyboard; a fling that goes on after
				// release does not call it again.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					closeSoftInput();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		noResult = findViewById(R.id.global_search_rtv);
		loading = findViewById(R.id.global_search_loading_rl);

		// The footer sits at position getCount() of the list, which is why onItemClick only
		// handles positions below the adapter count.
		mGlobalSearchListView.addFooterView(getLayoutInflater().inflate(
				R.layout.global_search_divider, null));

		// Touches on the list, its parent and the empty-result view hide the keyboard; each
		// listener returns false so scrolling and clicks still go through.
		mGlobalSearchListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeSoftInput();
				return false;
			}
		});
		if (mGlobalSearchListView.getParent() != null)
			((View) mGlobalSearchListView.getParent())
					.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							closeSoftInput();
							return false;
						}
					});
		noResult.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeSoftInput();
				return false;
			}
		});
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int notifyCode, Object obj, int position) {

	}

	/**
	 * Only the up-down animation extra is set here, while initData also reads KEY_TYPE and
	 * KEY_KEYWORD.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, GlobalSearchMoreActivity.class);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
				ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}
	
	/**
	 * 判断是否有普通电话进来
	 */
	private boolean isNormalCSCallIn() {
		// A normal phone call counts as in progress when the phone is off hook or ringing; only
		// the idle state gives false.
		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		int state = manager.getCallState();
		if (state == TelephonyManager.CALL_STATE_OFFHOOK
				|| state == TelephonyManager.CALL_STATE_RINGING) {
			return true;
		} else {
			return false;
		}
	}
	
	// 获得电话记录
	@Override
	public void onResume() {
		super.onResume();
		// Each inner list is one group of call records; the group's first record supplies the
		// name, number and date used for searching.
		List<List<CallRecordModel>> datas = CallRecordsCacheUtils.getInstance()
				.getSortedCallRecords();
		// Refreshes the shared login number, which getMyNumber tries first.
		GlobalSearchActivity.loginNum = AccountManager2.getInstance().getLoginNumber(this);
		// Cleared first so that repeated resumes do not add the same entries again.
		GlobalSearchActivity.mBaseContactList.clear();
		for (int i = 0; i < datas.size(); i++) {
    		// At most the first 1000 groups are scanned.
    		if(i>=1000){
    			break;
    		}else{
				if (datas.get(i) != null && datas.get(i).size() > 0) {
					CallRecordModel recordModel = datas.get(i).get(0);
					// Groups whose first record has call type 5 or 7 stay out of the searchable
					// list.
					boolean filted = recordModel.callType == 5
							|| recordModel.callType == 7;
					if (!filted) {
						String phoneNumber = recordModel.getPhonenum();
						String phoneName = recordModel.getDisplayName();
						// A null name becomes empty before it is stored and turned into pinyin.
						if (phoneName == null)
							phoneName = "";

						SimpleContact simpleContact = new SimpleContact();
						simpleContact.setName(phoneName);
						simpleContact.setId(0);
						simpleContact.setNumber(phoneNumber);
						simpleContact.setDate(StringUtil.parseLong(
								recordModel.getDate(), 0));
						simpleContact.setPinyin(PinYin.buildPinYin(phoneName));
						// Each entry gets id 0 and number type -2 and keeps the whole record group
						// in records, which the call-log comparator and the call-log click handler
						// read.
						simpleContact.setNumberType(-2);
						simpleContact.records = datas.get(i);
						// Inserting at index 0 reverses the order: groups A, B, C in the cache end
						// up as C, B, A.
						GlobalSearchActivity.mBaseContactList.add(0,
								simpleContact);
					}
				}
			}
		}
	}

	/**
	 * Returns the user's own number, trying in turn the cached GlobalSearchActivity.loginNum, the
	 * first phone of the local profile, the number stored in the rcs_sp preferences, and the
	 * account manager. Whatever is found is written back to loginNum, so later calls return it at
	 * once.
	 */
	private String getMyNumber() {
		if (TextUtils.isEmpty(GlobalSearchActivity.loginNum)) {
			// 如果本机号码为空，从通讯录取，如果我的信息没有，从share pre里面取
			MyProfileModel myModel = MyProfileUtils
					.readDataFromLocal(GlobalSearchMoreActivity.this);
			if (myModel != null && myModel.getPhones() != null && myModel.getPhones().size() > 0) {
				// 本机号码
				GlobalSearchActivity.loginNum = myModel.getPhones().get(0).getValue();
				// 本机名称
				String myName = myModel.getFamilyName();
			} else {
				SharedPreferences rcsPreferences = getSharedPreferences(
						"rcs_sp", Context.MODE_MULTI_PROCESS);
				GlobalSearchActivity.loginNum = rcsPreferences.getString("cmcc_number", "");
				if (TextUtils.isEmpty(GlobalSearchActivity.loginNum)) {
					GlobalSearchActivity.loginNum = AccountManager2.getInstance().getLoginNumber(
							GlobalSearchMoreActivity.this);
				}
			}

			if (!TextUtils.isEmpty(GlobalSearchActivity.loginNum)) {
				// A "+86" prefix is removed, so "+86123" becomes "123", and the stripped value is
				// what stays cached.
				if (GlobalSearchActivity.loginNum.contains("+86")) {
					GlobalSearchActivity.loginNum = GlobalSearchActivity.loginNum.replace("+86", "");
				}
			}
		}

		return GlobalSearchActivity.loginNum;
	}

	/**
	 * Reports whether the group list provider holds any row with this address; jumpToGroupChat
	 * uses it to refuse groups the user is no longer in.
	 */
	public boolean checkInGroup(String addr) {

		ContentResolver contentResolver = getContentResolver();
		// Only _id is fetched because just the row count matters.
		Cursor groupNeedDownloadCursor = contentResolver.query(
				Conversations.GroupList.CONTENT_URI, new String[] { "_id" }, "address = ?",
				new String[] { String.valueOf(addr) }, null);
		try {
			if (groupNeedDownloadCursor.getCount() > 0) {
				return true;
			}
		} finally {
			// Closed in finally so the cursor is released on both return paths.
			if (groupNeedDownloadCursor != null)
				groupNeedDownloadCursor.close();
		}
		return false;
	}

	/**
	 * Opens the contact detail screen when the raw id is in the contacts cache; otherwise it opens
	 * the stranger screen for the number, or toasts that the contact does not exist when the
	 * number is null or empty. The raw id is narrowed to int for the lookup and the intent.
	 */
	private void jumpToContactInfo(long rawId, String number) {
		if (ContactsCache.getInstance().searchContactByRawId((int) rawId) != null) {
			Intent intent = ContactDetailNoCallLogActivity.createIntent(
					GlobalSearchMoreActivity.this, (int) rawId);
			intent.putExtra("isFromSearch", true);
			intent.putExtra("isFromGlobalSearch", true);
			startActivity(intent);
		} else {
			if (number == null || number.length() <= 0) {
				Toast.makeText(this, "该联系人不存在", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = StrangerDetailNoCallLogActivity.createIntent(
						GlobalSearchMoreActivity.this, number, null, false);
				intent.putExtra("isFromSearch", true);
				intent.putExtra("isFromGlobalSearch", true);
				startActivity(intent);
			}
		}
	}

	private void jumpToGroupChat(String id, String subject) {
		// Membership is checked against the provider first, so a result for a group the user has
		// left shows a toast instead of opening the chat.
		boolean checkInGroup = checkInGroup(id);
		if (checkInGroup) {
			Bundle bundle = new Bundle();
			// openSearchItem passes the same two keys when it opens a group chat.
			bundle.putString("GROUP_CHAT_ID", id);
			bundle.putString("GROPU_CHAT_SUBJECT", subject);
			bundle.putBoolean("isFromGlobalSearch", true);
			startMessageFragment(GroupChatFragment.class.getName(), bundle);
		} else {
			Toast.makeText(this, "你已不在该群", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the adapter count belong to the footer divider and are ignored.
		if (position < mSearchAdapter.getCount()) {
			GlobalSearchModel model = mSearchAdapter.getItem(position);
			if (model != null) {
				switch (model.searchType) {
				case TYPE_ITEM_GROUP: {
					GroupInfo info = model.gi;
					if (info != null) {
						// History keeps at most three recent items, newest first: an entry with
						// the same address is removed, the new one goes to index 0, and a fourth
						// entry is dropped. For example [X, Y, Z] plus W becomes [W, X, Y].
						for (int i = 0; i < GlobalSearchActivity.history.size(); i++) {
							if (GlobalSearchActivity.history.get(i).address
									.equals(info.getAddress())) {
								GlobalSearchActivity.history.remove(i);
								break;
							}
						}
						GlobalSearchModel searchHis = new GlobalSearchModel(
								TYPE_ITEM_HISTORY);
						// Type 2 marks a group entry in history, and contact entries use type 0.
						searchHis.type = 2;
						searchHis.boxType = info.getType();
						searchHis.showDivider = false;
						searchHis.address = info.getAddress();
						searchHis.person = info.getPerson();
						GlobalSearchActivity.history.add(0, searchHis);
						if (GlobalSearchActivity.history.size() > 3) {
							GlobalSearchActivity.history.remove(3);
						}
						jumpToGroupChat(info.getAddress(), info.getPerson());
					}
					break;
				}
				case TYPE_ITEM_CONTACT: {
					SimpleContact contact = model.sc;
					for (int i = 0; i < GlobalSearchActivity.history.size(); i++) {
						// Contact history entries keep the raw id in their date field, so
						// duplicates are found by comparing date with getRawId().
						if (GlobalSearchActivity.history.get(i).date == contact
								.getRawId()) {
							GlobalSearchActivity.history.remove(i);
							break;
						}
					}
					GlobalSearchModel searchHis = new GlobalSearchModel(
							TYPE_ITEM_HISTORY);
					searchHis.type = 0;
					searchHis.showDivider = false;
					searchHis.address = contact.getNumber();
					searchHis.person = contact.getName();
					searchHis.date = contact.getRawId();
					GlobalSearchActivity.history.add(0, searchHis);
					if (GlobalSearchActivity.history.size() > 3) {
						GlobalSearchActivity.history.remove(3);
					}
					jumpToContactInfo(contact.getRawId(), contact.getNumber());
					break;
				}
				case TYPE_ITEM_MSG:
				case TYPE_ITEM_PUBLIC: {
					// A conversation with more than one match opens MessageSearchFragment listing
					// those matches; a count of 1 or less goes straight to the conversation
					// through openSearchItem.
					int count = model.count;
					if (count > 1) {
						String address = model.address;
						int searchBoxType = model.boxType;
						String person = mSearchAdapter.getPerson(address, model.boxType );
						Bundle bundle = new Bundle();
						bundle.putInt("ACTIVITY_ANIMATION_TYPE", -1);
						bundle.putString("address", address);
						bundle.putString("keyword", mSearchAdapter.getKeyWord());
						bundle.putString("person", person);
						bundle.putBoolean("isFromSearch", true);
						bundle.putBoolean("isFromGlobalSearch", true);
						bundle.putInt("count", count);
						bundle.putBoolean("extra_converstion_search_type", true);
						// The first matching box-type bit picks the conversation type, in this
						// order: 0x8 gives 1, 0x20 gives 2, 0x1000 gives 3, 0x4000 gives 4,
						// anything else gives 0 plus the thread id. An OA mail row built with box
						// type 16384 has bit 0x4000 set and so gets type 4.
						if ((searchBoxType & 0x8) > 0) {
							bundle.putInt("extra_converstion_type", 1);
						} else if ((searchBoxType & 0x20) > 0) {
							bundle.putInt("extra_converstion_type", 2);
						} else if ((searchBoxType & 0x1000) > 0) {
							bundle.putInt("extra_converstion_type", 3);
						} else if ((searchBoxType & 0x4000) > 0) {
							// For type 4 the address and person keys both carry the model's
							// person, and the real address moves to extra_converstion_address.
							bundle.putString("address", model.getPerson());
							bundle.putString("extra_converstion_address", address);
							bundle.putString("person", model.getPerson());
							bundle.putInt("extra_converstion_type", 4);
						} else {
							bundle.putInt("extra_converstion_type", 0);
							bundle.putString("thread_id", model.getThread_id());
						}

						startFragment(MessageSearchFragment.class.getName(),
								bundle);
						break;
					}
					openSearchItem(position);
					break;
				}
				case TYPE_ITEM_CALLLOG: {
					// The group stored by onResume is never empty, and its first element is taken
					// as the latest call, supplying the number and the enterprise details.
					ArrayList<CallRecordModel> records = (ArrayList<CallRecordModel>) model.sc.records;
					int size = records.size();
					// Every record id of the group is collected for the multiparty selection
					// screen.
					String[] callIds = new String[size];
					for (int i = 0; i < size; i++) {
						callIds[i] = String.valueOf(records.get(i).getId());
					}
					CallRecordModel latestRecord = records.get(0);
					int callType = latestRecord.callType;
					String phoneNumber = latestRecord.phonenum;
					String enterpriseName = latestRecord.enterpriseName;
					int enterpriseType = latestRecord.enterpriseType;
					String enterpriseLink = latestRecord.enterpriseLink;
					String enterprisePath = latestRecord.enterprisePath;
					String displayName = latestRecord.displayName;
					// An empty number or "-1" cannot be dialled, so the tap only shows a toast.
					if (TextUtils.isEmpty(phoneNumber) || phoneNumber.equals("-1")) {
						BaseToast.makeText(this, "未知号码，不可拨打", Toast.LENGTH_SHORT).show();
						break;
					}
					String[] numbers = phoneNumber.split("#");
					// 防止一秒内重复拨打
					if (System.currentTimeMillis() - lastCallTime <= 1000L) {
						break;
					}
					// Call types 1 and 2 start a call unless a multi-party call is busy; with no
					// display name, enterprise type 1 starts an enterprise call and enterprise
					// type 2 opens the enriched call screen when the network is connected.
					if (callType == 1 || callType == 2) {
						if (RFMultiCallManger.getInstance().isMultiCallBusy()) {
							BaseToast.makeText(this, getString(R.string.call_is_busy_please_wait),
									Toast.LENGTH_SHORT).show();
						} else if (TextUtils.isEmpty(displayName) && enterpriseType == 1) {
							CallStateManager.getInstance().startEnterpriseCall(this, phoneNumber,
									enterpriseName, enterpriseType, enterpriseLink, enterprisePath);
							YoushuUtil.onEventVersionNew(this, "cal", "000161");
						} else if (TextUtils.isEmpty(displayName) && enterpriseType == 2) {
							if (!AndroidUtil.isNetworkConnected(this)) {
								BaseToast.makeText(this, getString(R.string.network_status_error_toast),
										Toast.LENGTH_SHORT).show();
							} else {
								Intent intent = new Intent(this, Enriched_call_activity.class);
								intent.putExtra("enterprisename", enterpriseName);
								intent.putExtra("enterprisetype", enterpriseType);
								intent.putExtra("url", enterpriseLink);
								intent.putExtra("PHONE_NUMBER", phoneNumber);
								intent.putExtra("enterprisepath", enterprisePath);
								intent.putExtra("enricheda", true);
								startActivity(intent);
							}
							YoushuUtil.onEventVersionNew(this, "cal", "000160");
						} else {
							CallStateManager.getInstance().startCall(this, phoneNumber, true, false);
							YoushuUtil.onEventVersionNew(this, "cal", "000006");
						}
					} else if (callType == 3 || callType == 4) {
						// Types 3 and 4 differ from the plain branch above only in passing true as
						// the last startCall argument.
						if (RFMultiCallManger.getInstance().isMultiCallBusy()) {
							BaseToast.makeText(this, getString(R.string.call_is_busy_please_wait),
									Toast.LENGTH_SHORT).show();
						} else {
							CallStateManager.getInstance().startCall(this, phoneNumber, true, true);
							YoushuUtil.onEventVersionNew(this, "cal", "000007");
						}
					} else if (callType == 5 || callType == 7 || callType == 8) {
						// Types 5, 7 and 8 open the multiparty selection screen with all record
						// ids, and only when no app call, no normal phone call and no multi-party
						// call is in progress.
						if (!CallStateManager.getInstance().isCallBusy() && !isNormalCSCallIn()
								&& !RFMultiCallManger.getInstance().isMultiCallBusy()) {
							Intent intent = new Intent(this, MultipartySelectCallActivity.class);
							intent.putExtra("multiCallIds", callIds);
							// The own number comes from the rcs_sp preferences first and from
							// getMyNumber otherwise, with any "+86" removed before it is passed as
							// MYNUMBER.
							String myNumber = getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS)
									.getString("cmcc_number", "");
							if (TextUtils.isEmpty(myNumber)) {
								myNumber = getMyNumber();
							}
							intent.putExtra("MYNUMBER",
									myNumber.contains("+86") ? myNumber.replace("+86", "") : myNumber);
							startActivity(intent);
							String callNumbers = getMyNumber() + "#" + phoneNumber;
							Log.e("CallRecordAdapter", "phoneNumber:" + callNumbers);
							YoushuUtil.onEventVersionNew(this, "cal", "000008");
						} else {
							BaseToast.makeText(this, getString(R.string.call_is_busy_please_wait),
									Toast.LENGTH_SHORT).show();
						}
					} else if (callType == 6) {
						// Type 6 dials only the part before the first '#': for "123#456" that is
						// "123".
						CallStateManager.getInstance().startCall(this, numbers[0], true, false);
					} else if (callType == -1) {
						try {
							SimpleContact contact = model.sc;
						} catch (Exception e) {
							LogF.d(TAG, "onItemClick---获取搜索列表第" + position + "个条目出错");
							LogF.d(TAG, Log.getStackTraceString(e));
						}
						// Type -1 places a normal phone call; lastCallTime is set only when the
						// compose call reports success, which arms the one-second guard above.
						if (NumPadUtils.startComposeCall(phoneNumber, this)) {
							LogF.d(TAG, "onItemClick---拨打普通电话【CS电话】");
							lastCallTime = System.currentTimeMillis();
							YoushuUtil.onEventVersionNew(this, "cal", "000005");
						}
					}
					break;
				}
				default:
					break;
				}

			}
		}
	}

	/**
	 * Opens the conversation behind a message or public-account row. The box-type bits are tested
	 * in a fixed order and the first match picks the screen; some branches start an activity and
	 * return, others set fragName and animType for the dispatch at the end.
	 */
	private void openSearchItem(int pos) {
		GlobalSearchModel model = mSearchAdapter.getItem(pos);
		if (model != null) {
			String address = model.address;
			int msgTyp = model.type;
			int searchBoxType = model.boxType;
			long goToTime = model.date;

			int animType = 0;// 0表示最外层的fragment，1表示在messageActivity内部的fragment，-1表示其他

			String fragName = null;
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromSearch", true);
			bundle.putBoolean("isFromGlobalSearch", true);
			// PC chats are matched by bit 0x100 or by the literal address "@pc", and are tested
			// before the ordinary message bit.
			if ( (searchBoxType & 0x100) > 0 || address.equals("@pc")) {
				bundle.putString("address", address);
				bundle.putString("contactName", model.getPerson());
				fragName = PcMessageEditFragment.class.getName();
				animType = 1;
			}
			else if ((searchBoxType & 0x1) > 0 || searchBoxType == 1024 || searchBoxType == 512) {
				bundle.putBoolean("isCreate", StringUtil.isEmpty(address));
				bundle.putString("address", address);
				bundle.putString("contactName", model.getPerson());
				fragName = MessageEditorFrament.class.getName();
				// Rows of type 14 carry the matched message's time, and the editor is asked to
				// load from that time and place it at the top.
				if (msgTyp == 14) {
					bundle.putLong("load_time", goToTime);
					bundle.putBoolean("loc_top", true);
				}
				animType = 1;
				
				bundle.putString("notification_thread_id", model.getThread_id());
				MsgCache.get().initLoader(getSupportLoaderManager(), 1, address, 0l);
			} else if ((searchBoxType & 0x2) > 0) {
				fragName = SecondaryMailConversationListFragment.class.getName();
				bundle.putString("showtitle", "139邮件提醒");
			} else if ((searchBoxType & 0x4) > 0) {
				fragName = SecondaryConversationListFragment.class.getName();
				bundle.putString("showtitle", "通知类消息");
			} else if ((searchBoxType & 0x80) > 0) {
				animType = -1;
			}
			else if ((searchBoxType & 0x8) > 0) {
					String groupName = model.getPerson();
					bundle.putString("GROUP_CHAT_ID", address);
					bundle.putString("GROPU_CHAT_SUBJECT", groupName);
				fragName = GroupChatFragment.class.getName();
				if (msgTyp == 14) {
					bundle.putLong("load_time", goToTime);
					bundle.putBoolean("loc_top", true);
				}
				animType = 1;
			} else if ((searchBoxType & 0x10) > 0) {
				fragName = SystemMsgFragment.class.getName();
			} else if ((searchBoxType & 0x20) > 0) {
				// Public accounts open a separate activity through an implicit action, with the
				// editor fragment named by string in the bundle, and the method returns early.
				Intent i = new Intent();
				i.setAction("com.bellarix.activity.SHOWDETAILACTIVITY");
				bundle.putBoolean("isCreate", false);
				bundle.putBoolean("platform", true);
				bundle.putString("fragmentName",
						"com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament");
				bundle.putString("address", model.address);
				bundle.putString("name", model.getPerson());
				bundle.putString("iconpath", model.getLogo());
				i.putExtras(bundle);
				this.startActivity(i);

				this.overridePendingTransition(R.anim.asp_activity_start_in,
						R.anim.asp_activity_start_out);

				return;
			} else if ((searchBoxType & 0x2000) > 0) {
				bundle.putBoolean("isCreate", false);
				bundle.putBoolean("platform", true);
				bundle.putString("address", address);
				bundle.putInt("accounttype", 5);
				bundle.putString("iconpath", PlatformUtils.getPlatformIcon(this, address));
				fragName = PublicAccountMessageEditorFrament.class.getName();
			} else if ((searchBoxType & 0x40) > 0) {
				//do noting;
			}
			else if((searchBoxType & 0x1000) > 0) {
				Intent intent = new Intent(GlobalSearchMoreActivity.this, MailSummaryActivity.class);
				bundle.putString("address", model.address);
				if (msgTyp == 14) {
					bundle.putLong("load_time", goToTime);
					bundle.putBoolean("loc_top", true);
				}
				intent.putExtras(bundle);
				startActivity(intent);
				this.overridePendingTransition(R.anim.asp_activity_start_in,
						R.anim.asp_activity_start_out);
				
				return;
			}
			else if((searchBoxType & 0x4000) > 0 || (searchBoxType & 0x8000) > 0) {
				Intent intent = new Intent(GlobalSearchMoreActivity.this, MailOASummaryActivity.class);
				bundle.putString("address", model.address);
				if ((searchBoxType & 0x4000) > 0) {
					bundle.putInt("mailoarecrtype", 4);
				}
				if (msgTyp == 14) {
					bundle.putLong("load_time", goToTime);
					bundle.putBoolean("loc_top", true);
				}
				intent.putExtras(bundle);
				startActivity(intent);
				this.overridePendingTransition(R.anim.asp_activity_start_in,
						R.anim.asp_activity_start_out);
				return;
			}

			// animType 0 starts the fragment through startFragment, 1 through startMessageFragment
			// with animation type -1, and -1 opens nothing.
			if (animType == 0)
				startFragment(fragName, bundle);
			else if (animType == 1) {
				bundle.putInt("ACTIVITY_ANIMATION_TYPE", -1);
				startMessageFragment(fragName, bundle);
			}
		}
	}

	/**
	 * Rows shown by the adapter; initView hands this instance to it, so only its contents change,
	 * and only on the UI thread.
	 */
	private List<GlobalSearchModel> models = new ArrayList<GlobalSearchModel>();

	/**
	 * Previous call-log keyword, passed to searchCallContact along with mSearchCache; both are
	 * updated together under the GlobalSearchActivity class lock.
	 */
	private String mPrevInput = "";

	/**
	 * Ignores blank keywords, shows the loading view, records the word as curKeyWord and queues
	 * the search for this screen's category. Each callback is a plain SearchResultCallback, so
	 * delivery always goes through deliverResults.
	 */
	private void globalSearch(String word) {

		if (word.trim().length() > 0) {
			// runOnUiThread runs the change at once when already on the UI thread, which is the
			// case for both text changes and the handler.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loading.setVisibility(View.VISIBLE);
				}
			});

			// Setting curKeyWord before queuing turns every older queued or running search stale.
			curKeyWord = word;

			switch (type) {
			case TYPE_TITLE_CONTACT:
				searchContactByWord(GlobalSearchMoreActivity.this, word,
						new SearchResultCallback() {

						});

				break;
			case TYPE_TITLE_CALLLOG:
				searchCallRecByWord(this, word, new SearchResultCallback() {
				});
				break;
			case TYPE_TITLE_GROUP:
				searchGroupByWord(this, word, new SearchResultCallback() {
				});
				break;
			case TYPE_TITLE_MSG:
				searchMsgByWord(this, word, new SearchResultCallback() {
				});
				break;
			case TYPE_TITLE_PUBLIC:
				searchPublicByWord(this, word, new SearchResultCallback() {
				});
				break;
			// TYPE_TITLE_ENTP and any other unlisted type start no search.
			default:
				break;
			}

		}
	}
	
	/**
	 * Matches the call-log contacts built in onResume and lists them under a call-log header, the
	 * contact with the newest call first.
	 */
	public void searchCallRecByWord(Context context, final String word,
			SearchResultCallback callback) {
		exec.execute(new Runnable() {
			@Override
			public void run() {
				// Skipped when a newer keyword arrived while the task waited in the queue.
				if (word.equals(curKeyWord)) {
					List<SimpleContact> results;
					// The class lock keeps the shared cache, the base list and mPrevInput
					// consistent between the pool's threads.
					synchronized (GlobalSearchActivity.class) {
					results = SearchUtility
							.searchCallContact(word, mPrevInput,
									GlobalSearchActivity.mSearchCache,
									GlobalSearchActivity.mBaseContactList,
									new Comparator() {

										@Override
										public int compare(Object lhs,
												Object rhs) {
											SimpleContact lContact = (SimpleContact) lhs;
											SimpleContact rContact = (SimpleContact) rhs;
											return compareByRecordDate(
													lContact, rContact);
										}

										// Compares the right contact's first record date with the
										// left one's, so the later date sorts first; it reads
										// records.get(0), which onResume always fills.
										public int compareByRecordDate(
												SimpleContact lContact,
												SimpleContact rContact) {
											List<CallRecordModel> rRecords = rContact.records;
											List<CallRecordModel> lRecords = lContact.records;
											return rRecords.get(0).date
													.compareTo(lRecords.get(0).date);
										}
									});
					// Word and results are saved so the next searchCallContact call can start from
					// them.
					mPrevInput = word;
					GlobalSearchActivity.mSearchCache.clear();
					if (results != null)
						GlobalSearchActivity.mSearchCache.addAll(results);
					}

					List<GlobalSearchModel> models = new ArrayList<GlobalSearchModel>();

					// A header row comes first, then one call-log row per matched contact; no
					// match delivers an empty list, which shows the no-result view.
					if (results.size() > 0) {
						GlobalSearchModel titleTs = new GlobalSearchModel(
								TYPE_TITLE_CALLLOG);
						titleTs.ext01 = "通话记录";
						models.add(0, titleTs);
						for (int j = 0; j < results.size(); j++) {
							GlobalSearchModel tmpModel = new GlobalSearchModel(
									TYPE_ITEM_CALLLOG);
							tmpModel.sc = results.get(j);
							models.add(tmpModel);
						}
					}
					if (callback != null) {
						callback.deliverResults(models, word);
					}
				}
			}
		});
	}

	public void searchContactByWord(Context context, final String word,
			SearchResultCallback callback) {
		// Blank keywords are ignored here as well as inside the task.
		if (word.trim().length() > 0) {
			exec.execute(new Runnable() {
				@Override
				public void run() {
					if (word.equals(curKeyWord)) {
						List<GlobalSearchModel> models = new ArrayList<GlobalSearchModel>();
						if (word.trim().length() > 0) {
							// Matches against the contacts cache through
							// SearchUtility.searchContactAdvanced.
							ContactList contactList = SearchUtility
									.searchContactAdvanced(
											context,
											word,
											ContactsCache.getInstance()
													.getContactList(), false);
							if (contactList.size() > 0) {
								GlobalSearchModel titleTs = new GlobalSearchModel(
										TYPE_TITLE_MSG);
								titleTs.ext01 = "联系人";
								models.add(0, titleTs);
								// The header takes index 0, so contacts fill positions 1, 2 and so
								// on in match order.
								int j = 1;
								for (SimpleContact contact : contactList) {
									GlobalSearchModel tmpModel = new GlobalSearchModel(
											TYPE_ITEM_CONTACT);
									tmpModel.sc = contact;
									models.add(j, tmpModel);
									j++;
								}
							}
							// Delivered even when nothing matched, so the no-result view replaces
							// older rows.
							if (callback != null) {
								callback.deliverResults(models, word);
							}
						}
					}
				}
			});

		}

	}

	public void searchGroupByWord(Context context, final String word,
			SearchResultCallback callback) {
		exec.execute(new Runnable() {
			@Override
			public void run() {
				if (word.equals(curKeyWord)) {
					// Case-insensitive substring match on each group's name and on its getPinyin2
					// value; a group matches if either contains the lowercased keyword, and a
					// group whose pinyin is null is skipped.
					String lowCaseWord = word.toLowerCase();
					List<GlobalSearchModel> models = new ArrayList<GlobalSearchModel>();
					int size = GlobalSearchActivity.groupInfos.size();
					for (int i = 0; i < size; i++) {
						String groupName = GlobalSearchActivity.groupInfos
								.get(i).getPerson().toLowerCase();
						String pinyin = GlobalSearchActivity.groupInfos.get(i)
								.getPinyin2();
						if (groupName != null && pinyin != null) {
							if (groupName.contains(lowCaseWord)
									|| pinyin.contains(lowCaseWord)) {
								LogF.d(TAG, "person:" + groupName
										+ ">>>pinyin>>>" + pinyin + ">>>word:"
										+ lowCaseWord);
								GlobalSearchModel model = new GlobalSearchModel(
										TYPE_ITEM_GROUP);

								model.gi = GlobalSearchActivity.groupInfos
										.get(i);
								models.add(model);
							}
						}
					}
					// The group-chat header is inserted at index 0 only when something matched.
					if (models.size() > 0) {
						GlobalSearchModel titleGs = new GlobalSearchModel(
								TYPE_TITLE_MSG);
						titleGs.ext01 = "群聊";
						models.add(0, titleGs);
					}
					if (callback != null) {
						callback.deliverResults(models, word);
					}
				}
			}
		});

	}

	public void searchPublicByWord(Context context, final String word,
			SearchResultCallback callback) {
		exec.execute(new Runnable() {
			@Override
			public void run() {
				if (word.equals(curKeyWord)) {
					ContentResolver contentResolver = context
							.getContentResolver();
					List<GlobalSearchModel> models = new ArrayList<GlobalSearchModel>();
					// The keyword becomes a LIKE pattern with % on both sides, so "abc" matches
					// any followed account whose name contains "abc"; subscribeStatus = 1 limits
					// hits to followed accounts.
					String[] selectArgs = new String[] { "%" + word + "%" };
					Cursor cursor = contentResolver
							.query(Conversations.PublicAccount.CONTENT_URI,
									new String[] { "address", "name", "logo" },
									"name like ? and subscribeStatus = 1",
									selectArgs, null);
					try {
						if (cursor != null) {
							int count = cursor.getCount();
							for (int i = 0; i < count; i++) {
								if (cursor.moveToNext()) {
									String address = cursor.getString(0);
									String name = cursor.getString(1);
									String logo = cursor.getString(2);
									GlobalSearchModel newModel = new GlobalSearchModel(
											TYPE_ITEM_PUBLIC, 13, address,
											name, 0x20, -1, 0);
									newModel.setLogo(logo);
									models.add(newModel);
								}
							}
						}
					} finally {
						if (cursor != null)
							cursor.close();
					}
					if (models.size() > 0) {
						GlobalSearchModel titleMs = new GlobalSearchModel(
								TYPE_TITLE_MSG);
						titleMs.ext01 = "关注的公众号";
						models.add(0, titleMs);
					}
					if (callback != null) {
						callback.deliverResults(models, word);
					}
				}

			}
		});

	}

	/**
	 * Collects matching conversations from five providers in turn: SMS, group SMS, group chat
	 * messages, mail and OA mail. Each selection ends with group by address, so count(address)
	 * gives the number of matching messages per conversation; the combined rows are sorted and
	 * then given one chat-history header.
	 */
	public void searchMsgByWord(Context context, final String word,
			SearchResultCallback callback) {
		exec.execute(new Runnable() {
			@Override
			public void run() {
				if (word.equals(curKeyWord)) {
					List<GlobalSearchModel> models = new ArrayList<GlobalSearchModel>();

					String searchWord = word;
					String[] selectArgs = new String[] { "%" + searchWord
							+ "%" };
					// Type 3 rows are left out: only types 1 to 9 other than 3, plus 210, count as
					// matches.
					String selectString = "body like ? AND ((type<>3 AND type>0 AND type<10) OR type=210) group by address";
					String[] columns = new String[] { "address",
							"count(address)", "date", "body" };
					String sortOrder = "date desc";
					String[] groupMsgColumns = new String[] { "address",
							"count(address)", "date", "body", "thread_id" };

					/* 查询短信 */
					ContentResolver contentResolver = context
							.getContentResolver();
					Cursor cursor = contentResolver.query(Conversations.Sms.CONTENT_URI,
							columns, selectString, selectArgs, sortOrder);

					try {
						if (cursor != null) {
							if (cursor.getCount() > 0) {
								int count = cursor.getCount();
								for (int i = 0; i < count; i++) {
									if (cursor.moveToNext()) {
										String address = cursor.getString(0);
										// When the address has a thread id and SMS notify is
										// enabled, matches in group SMS for that thread are merged
										// into this row.
										String threadId = ConvCache.get()
												.getThreadId(address);
										long groupMsgMaxTime = 0;
										String groupMsgBody = "";
										int groupMsgCnt = 0;
										if (!TextUtils.isEmpty(threadId)
												&& RcsApplication
														.isSmsNotifyEnabled()) {
											Cursor groupMsgFilterCursor = contentResolver
													.query(Conversations.GroupSms.CONTENT_URI,
															columns,
															"body like ? AND thread_id= ? AND  type<>3 AND type>0 AND type<10) group by (thread_id",
															new String[] {
																	"%"
																			+ word
																			+ "%",
																	threadId },
															"date desc");
											try {
												if (groupMsgFilterCursor != null
														&& groupMsgFilterCursor
																.moveToNext()) {
													groupMsgCnt = groupMsgFilterCursor
															.getInt(1);
													groupMsgMaxTime = groupMsgFilterCursor
															.getLong(2);
													groupMsgBody = groupMsgFilterCursor
															.getString(3);
												}
											} finally {
												if (groupMsgFilterCursor != null)
													groupMsgFilterCursor
															.close();
											}
										}
										int convCnt = cursor.getInt(1);
										long timeStamp = cursor.getLong(2);
										String conversationTitle = cursor
												.getString(3);
										long goToTime = timeStamp;
										int searchType = TYPE_ITEM_MSG;
										int searchTitle = 14;
										// Counts add up and the later time wins: 2 SMS matches at
										// time 100 plus 3 group matches at time 150 give count 5,
										// time 150 and the group body as title.
										int questCnt = convCnt + groupMsgCnt;
										String searchBigTitle = conversationTitle;

										if (goToTime < groupMsgMaxTime) {
											goToTime = groupMsgMaxTime;
											searchBigTitle = groupMsgBody;
										}
										// SMS rows get box type 1, which openSearchItem sends to
										// the message editor.
										GlobalSearchModel conversationSearchModel = new GlobalSearchModel(
												searchType, searchTitle,
												address,
												searchBigTitle,
												1,
												questCnt, goToTime);
										models.add(conversationSearchModel);

									}

								}
							}
						}
					} finally {
						if (cursor != null)
							cursor.close();
					}
					/************** 群短信 **************/
					cursor = null;
					try {
						cursor = contentResolver
								.query(Conversations.GroupSms.CONTENT_URI,
										groupMsgColumns,
										"body like ? AND  type<>3 AND type>0 AND type<10) group by (thread_id",
										selectArgs,
										sortOrder);
						// Group SMS rows are used only when SMS notify is enabled.
						if (RcsApplication.isSmsNotifyEnabled()
								&& cursor != null && cursor.getCount() > 0) {
							cursor.move(-1);
							int cursorCount = cursor.getCount();
							for (int j = 0; j < cursorCount; j++) {
								if (cursor.moveToNext()) {
									Cursor groupMsgNormalCursor = null;
									String groupAddress = cursor.getString(0);
									// The group SMS address is normalised with
									// NumberUtils.getPhone before it is used to look up plain SMS
									// and as the row's address.
									String groupMsgAddress = NumberUtils
											.getPhone(groupAddress);
									try {
										String groupMsgSelectionNormal = "body like ? AND type<=2 AND address = ? group by address";
										groupMsgNormalCursor = contentResolver
												.query(Conversations.Sms.CONTENT_URI,
														columns,
														groupMsgSelectionNormal,
														new String[] { "%"
																+ word + "%",
																groupMsgAddress },
														sortOrder);
										// 仅在普通短信中没有匹配时才加入群短信结果
										if (groupMsgNormalCursor != null && groupMsgNormalCursor
												.getCount() == 0) {
											// The row takes count, time, body and thread id from
											// the group SMS cursor; the thread id is what
											// onItemClick and openSearchItem pass on for box type
											// 1.
											int groupMsgCnt = cursor
													.getInt(1);
											long groupTimeStamp = cursor
													.getLong(2);
											String groupBody = cursor
													.getString(3);
											String thread_id = cursor
													.getString(4);

											GlobalSearchModel conversationSearchModel = new GlobalSearchModel(
													TYPE_ITEM_MSG,
													14,
													groupMsgAddress,
													groupBody,
													1,
													groupMsgCnt, groupTimeStamp);
											conversationSearchModel
													.setThread_id(thread_id);
											models.add(conversationSearchModel);
										}
									} finally {
										if (groupMsgNormalCursor != null)
											groupMsgNormalCursor.close();
									}
								}
							}
						}
					} catch (Exception e) {
						// A failure in the group SMS stage is only printed, and the search goes on
						// with group chat messages.
						e.printStackTrace();
					} finally {
						if (cursor != null)
							cursor.close();
					}

					/* 查询群聊消息 */
					String groupChatSelectString = "body like ? AND ((type<>3 AND type>0 AND type<10) OR type=210) group by address";
					String groupChatSortOrder = "date desc";
					// Group chat rows get box type 8, matching bit 0x8 in onItemClick and
					// openSearchItem.
					cursor = contentResolver.query(Conversations.GroupMessage.CONTENT_URI, columns,
							groupChatSelectString, selectArgs, groupChatSortOrder);
					try {
						if (cursor != null) {
							int count = cursor.getCount();
							for (int i = 0; i < count; i++) {
								if (cursor.moveToNext()) {
									String address = cursor.getString(0);
									int convCnt = cursor.getInt(1);
									long timeStamp = cursor.getLong(2);
									String conversationTitle = cursor
											.getString(3);
									long goToTime = timeStamp;
									int searchType = TYPE_ITEM_MSG;
									int searchTitle = 14;
									int questCnt = convCnt;
									String searchBigTitle = conversationTitle;

									GlobalSearchModel conversationSearchModel = new GlobalSearchModel(
											searchType, searchTitle, address,
											searchBigTitle,
											8,
											questCnt, goToTime);
									models.add(conversationSearchModel);
								}

							}
						}
					} finally {
						if (cursor != null)
							cursor.close();
					}
					/* 查询邮件 */
					String mailSelectString = "body like ? AND ((type<>3 AND type>0 AND type<10) OR type=210) group by address";
					// Mail is sorted and dated by send_time instead of date; rows get box type
					// 4096, which is bit 0x1000.
					String mailSortOrder = "send_time desc";
					String timeStamp = "send_time";
					String[] mailColumns = new String[] { "address",
							"count(address)", timeStamp, "body" };
					cursor = contentResolver.query(Conversations.Mail.CONTENT_URI,
							mailColumns, mailSelectString, selectArgs,
							mailSortOrder);
					try {
						if (cursor != null) {
							int count = cursor.getCount();
							for (int i = 0; i < count; i++) {
								if (cursor.moveToNext()) {
									String address = cursor.getString(0);
									int convCnt = cursor.getInt(1);
									long time = cursor.getLong(2);
									String conversationTitle = cursor
											.getString(3);
									long goToTime = time;
									int searchType = TYPE_ITEM_MSG;
									int searchTitle = 14;
									int questCnt = convCnt;
									String searchBigTitle = conversationTitle;

									GlobalSearchModel conversationSearchModel = new GlobalSearchModel(
											searchType, searchTitle, address,
											searchBigTitle,
											4096,
											questCnt, goToTime);
									models.add(conversationSearchModel);
								}

							}
						}
					} finally {
						if (cursor != null)
							cursor.close();
					}

					/* 查询OA邮件 */
					String oaMailSelectString = "mail_title like ? AND box_type='16384' group by address";
					String oaMailSortOrder = "send_time desc";
					String oaMailTimeStamp = "send_time";
					String[] oaMailColumns = new String[] { "address",
							"count(address)", oaMailTimeStamp, "mail_title" };
					cursor = contentResolver.query(Conversations.OaMail.CONTENT_URI,
							oaMailColumns, oaMailSelectString, selectArgs,
							oaMailSortOrder);
					try {
						if (cursor != null) {
							int count = cursor.getCount();
							for (int i = 0; i < count; i++) {
								if (cursor.moveToNext()) {
									String address = cursor.getString(0);
									int convCnt = cursor.getInt(1);
									long time = cursor.getLong(2);
									String conversationTitle = cursor
											.getString(3);
									LogF.d(TAG, ">>>>>>>body>>>>>>>" + conversationTitle);
									long goToTime = time;
									int searchType = TYPE_ITEM_MSG;
									int searchTitle = 14;
									int questCnt = convCnt;
									String searchBigTitle = conversationTitle;

									GlobalSearchModel conversationSearchModel = new GlobalSearchModel(
											searchType, searchTitle, address,
											searchBigTitle,
											16384,
											questCnt, goToTime);
									models.add(conversationSearchModel);
								}

							}
						}
					} finally {
						if (cursor != null)
							cursor.close();
					}

					// Rows are ordered by ascending type and, within one type, by descending date,
					// so the newest conversation comes first.
					Collections.sort(models, new Comparator() {
						@Override
						public int compare(Object lhs, Object rhs) {
							GlobalSearchModel lModel = (GlobalSearchModel) lhs;
							GlobalSearchModel rModel = (GlobalSearchModel) rhs;
							int rslt = lModel.type - rModel.type;
							if (rslt == 0) {
								if (rModel.date < lModel.date)
									rslt = -1;
								else if (rModel.date == lModel.date)
									rslt = 0;
								else
									rslt = 1;
							}
							return rslt;
						}
					});

					if (models.size() > 0) {
						GlobalSearchModel titleMs = new GlobalSearchModel(
								TYPE_TITLE_MSG);
						titleMs.ext01 = "聊天记录";
						models.add(0, titleMs);

					}
					if (callback != null) {
						callback.deliverResults(models, word);
					}
				}

			}
		});

	}

	/**
	 * Hands a worker's rows to the UI. The keyword is compared on the worker thread and the list
	 * is replaced on the UI thread, so results for an outdated keyword never reach the screen.
	 */
	public class SearchResultCallback {
		public void deliverResults(final List<GlobalSearchModel> models,
				String keyWord) {

			if (keyWord.equals(curKeyWord)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Copied into the adapter's own list instead of reassigning the field,
						// since the adapter holds that instance.
						GlobalSearchMoreActivity.this.models.clear();
						for (int i = 0; i < models.size(); i++) {
							GlobalSearchMoreActivity.this.models
									.add(models.get(i));
						}
						if (GlobalSearchMoreActivity.this.models.size() == 0) {
							noResult.setVisibility(View.VISIBLE);
						} else {

							// The first row, a header whenever the list is non-empty, and the last
							// row both have their divider hidden.
							if (GlobalSearchMoreActivity.this.models.size() > 0) {
								GlobalSearchMoreActivity.this.models
										.get(0).showDivider = false;
								GlobalSearchMoreActivity.this.models
										.get(GlobalSearchMoreActivity.this.models
												.size() - 1).showDivider = false;
							}
							noResult.setVisibility(View.GONE);
						}
						// The loading view is hidden only once rows are delivered.
						mSearchAdapter.notifyDataSetChanged();
						loading.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Each edit searches the whole box text again; an empty box resets the screen instead of
		// searching.
		if (s.length() == 0) {
			resetSearchState();
		}
		else {
			String word = searchBox.getText().toString();
			mSearchAdapter.setKeyWord(word);

			globalSearch(word);
		}
	}

	private void resetSearchState() {
		// Hides the clear button, empties the rows and hides both the no-result and loading views,
		// all on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				clearBtn.setVisibility(View.INVISIBLE);
				models.clear();
				noResult.setVisibility(View.GONE);
				mSearchAdapter.notifyDataSetChanged();
				loading.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	public void afterTextChanged(Editable editable) {

	}

}
