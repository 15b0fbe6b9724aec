/*
 * Runs a global search screen in which each edit of the search box restarts a multi-category
 * search over contacts, joined groups, followed public accounts, message stores and call records.
 * The contact search runs first on a shared five-thread pool, and its callback starts the other
 * four searches. Each search posts its rows back to the UI thread and drops them when curKeyWord
 * has moved on. Rows are spliced into the adapter's shared models list at offsets built from
 * per-category counters. A CursorLoader fills the static group list, and the call-record cache
 * fills the call-record base list. Tapped contacts and groups become search history, which is
 * stored as JSON in preferences and reloaded on the next start.
 */
package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.StrangerDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.MyBaseKind;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.PinyinUtils;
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
import com.welravio.rcs.ui.activity.enterprise.EnterPriseHomeActivity;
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
import com.welravio.rcs.util.SoftiSharedPreferences;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.prinofen.calllib.manager.RFMultiCallManger;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity that acts as loader callbacks for the joined-group cursor, as the text watcher for
 * the search box, and as the click listener for the result list.
 */
public class GlobalSearchActivity extends BaseActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, TextWatcher, AdapterView.OnItemClickListener {
	/**
	 * The searchType codes given to GlobalSearchModel rows. ITEM codes mark rows that onItemClick
	 * acts on. TITLE codes mark the header row the search methods put first in each category.
	 */
	public static final int TYPE_ITEM_CONTACT = 0;
	public static final int TYPE_ITEM_MSG = 1;
	public static final int TYPE_ITEM_GROUP = 2;
	public static final int TYPE_ITEM_ENTP = 3;
	public static final int TYPE_ITEM_PUBLIC = 4;
	public static final int TYPE_TITLE_CONTACT = 5;
	public static final int TYPE_TITLE_MSG = 6;
	public static final int TYPE_TITLE_GROUP = 7;
	public static final int TYPE_TITLE_ENTP = 8;
	public static final int TYPE_TITLE_PUBLIC = 9;
	public static final int TYPE_ITEM_HISTORY = 10;
	public static final int TYPE_ITEM_CALLLOG = 11;
	public static final int TYPE_TITLE_CALLLOG = 12;
    /**
     * UP_DOWN is the value createIntent stores under ACTIVITY_ANIMATION_TYPE_TAG. The value -1 is
     * put under the same tag when message screens are opened from a result.
     */
    public static int ACTIVITY_ANIMATION_UP_DOWN = 0;
    public static int ACTIVITY_ANIMATION_LEFT_RIGHT = -1;
    /**
     * Caches the user's own number. queryCallLog overwrites it with the account manager's value on
     * each call, and getMyNumber fills it lazily when it is empty.
     */
    public static String loginNum;
    
    private static final String TAG = "GlobalSearchActivity";
	/**
	 * The loader id is drawn from a clock-seeded Random once per process and is used only by
	 * initData to start the group loader.
	 */
	public static final int ID = new Random(System.currentTimeMillis())
			.nextInt();
	/**
	 * Sets the most item rows shown per category. A category with more matches gets its title
	 * row's more flag set instead of extra rows.
	 */
	private static final int SHOW_LIMIT = 3;
	public static final int H_SEARCH = 0xfc;
	/**
	 * History is shared statically and shown when the keyword is empty. The tap handlers keep it
	 * at three entries or fewer, and finish saves it and then clears it.
	 */
	public static List<GlobalSearchModel> history = new ArrayList<GlobalSearchModel>();
	private ListView mGlobalSearchListView;
	/**
	 * Holds the time of the last call started through NumPadUtils. Call-record taps within 1000 ms
	 * of it are ignored.
	 */
	long lastCallTime;
	/**
	 * Holds the newest keyword. Every pool task checks it before working, and every UI post checks
	 * it again, so results for an older keyword never reach models.
	 */
	String curKeyWord = "";
	private EditText searchBox;
	private View clearBtn;
	View loading;
	GlobalSearchListAdapter mSearchAdapter = new GlobalSearchListAdapter();
	/**
	 * These per-category row counts, each including its title row, are reset by globalSearch and
	 * set as results arrive. The insert offsets for later categories are computed from them.
	 */
	int searMsgCnt = 0;
	int searGrpCnt = 0;
	int searPubCnt = 0;
	int searContCnt = 0;
	int searEntpCnt = 0;
	/**
	 * Models is the list the adapter renders. All shown changes to it happen inside runOnUiThread
	 * runnables, so the main thread is the only thread that changes it.
	 */
	List<GlobalSearchModel> models = new ArrayList<GlobalSearchModel>();
	public static String ACTIVITY_ANIMATION_TYPE_TAG = "ACTIVITY_ANIMATION_TYPE";

	/**
	 * The pool is static and holds five threads, so category searches run at the same time and
	 * their callbacks can arrive in any order.
	 */
	private static final ExecutorService exec = Executors
			.newFixedThreadPool(5);
	
	/**
	 * onLoadFinished rebuilds this list on the main thread, and searchGroupByWord reads it from
	 * pool threads.
	 */
	public static ArrayList<GroupInfo> groupInfos = new ArrayList<GroupInfo>();// 本地缓存的群聊列表
	
	/**
	 * The collator orders group names for the Chinese locale when two groups share the
	 * plain-letter rank in the onLoadFinished sort.
	 */
	Comparator<Object> mChineseComparator = Collator.getInstance(Locale.CHINA);
	
	/**
	 * Holds one SimpleContact per call-record group, built by queryCallLog. It is the full set
	 * that call-record searches start from.
	 */
	public static ArrayList<SimpleContact> mBaseContactList = new ArrayList<SimpleContact>();
	
	/**
	 * Holds the keyword of the previous call-record search. It is read and written only while
	 * holding the class lock in searchCallRecByWord.
	 */
	private String mPrevInput = "";
	
	/**
	 * Holds the previous call-record search result, which is passed with mPrevInput to
	 * SearchUtility. queryCallLog empties it when the base list is rebuilt.
	 */
	public static List<SimpleContact> mSearchCache = new ArrayList<SimpleContact>();

	@Override
	public void initData(Bundle bundle) {
		// Starts the group loader. onCreateLoader and onLoadFinished then keep groupInfos current
		// for group searches.
		getSupportLoaderManager().initLoader(ID, null, this);

	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_global_search;
	}
	
	/**
	 * 关闭 输入法 close soft input
	 */
	private void closeSoftInput() {
		// The keyboard is hidden only when the input method reports it is active. The decor view's
		// window token is used so the focused view does not matter.
		InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}
	
	/**
	 * 开启 输入法
	 * @param view
	 * @param context
	 */
	public void showSoftKeyboard(View view, Context context) {
		// The keyboard is shown only if the view actually took focus, because showSoftInput needs
		// a focused view.
		if (view.requestFocus()) {
	      InputMethodManager imm = (InputMethodManager)context.getSystemService(
	            Context.INPUT_METHOD_SERVICE);
	      imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	    }
	}

	@Override
	public void initTitle() {
		// Wires up the search box, the back and clear buttons, search history and the call-record
		// base list. The search itself is driven by onTextChanged, not by the IME action.
		searchBox = (EditText) findViewById(R.id.et_search_view);
		searchBox.addTextChangedListener(this);
		searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchBox.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		searchBox.setSingleLine(true);
		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The search action only hides the keyboard. Returning false leaves the event to
				// the default editor handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					closeSoftInput();
				}
				return false;
			}
		});

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			    YoushuUtil.onEventVersionNew(GlobalSearchActivity.this, "msg",
                        "000518");
				onBackPressed();
			}
		});
		clearBtn = findViewById(R.id.btn_search_clear);
		clearBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    YoushuUtil.onEventVersionNew(GlobalSearchActivity.this, "msg", "000517");
				// Setting empty text fires onTextChanged, so globalSearch("") runs and the list
				// goes back to the history rows.
				searchBox.setText("");
				showSoftKeyboard(searchBox, GlobalSearchActivity.this);
			}
		});
		// History must be loaded before resetSearchState, because the runnable that method posts
		// copies history into models.
		queryHistory();
		resetSearchState();
		
		// Builds mBaseContactList now so a call-record search works as soon as the user types.
		queryCallLog();
		
		// Each change to the call-record cache rebuilds the base list and empties mSearchCache, so
		// later searches see the new records.
		CallRecordsCacheUtils.getInstance().addCacheChangeListener(new CallRecordsCacheUtils.OnCacheChangeListener() {
			
			@Override
			public void onChange(ArrayList<CallRecordModel> datas, boolean updated) {
		
				queryCallLog();
			}
		});

	}
	
	/**
	 * Turns the grouped, sorted call records into one SimpleContact per group and skips null or
	 * empty groups and group-call types 5, 6, 7 and 8, judged from each group's first record. Each
	 * entry is inserted at index 0, so the result is in reverse cache order; for example, groups
	 * A, B, C give the list C, B, A. Building stops once the list holds 1000 entries.
	 */
	private void queryCallLog() {
		
		List<List<CallRecordModel>> list = CallRecordsCacheUtils.getInstance().getSortedCallRecords();
		// Clearing mSearchCache keeps the next call-record search from reusing results taken from
		// the old base list.
		mSearchCache.clear();
		loginNum = AccountManager2.getInstance().getLoginNumber(this);
		mBaseContactList.clear();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == null) {
				continue;
			}
			if (list.get(i).size() <= 0) {
				continue;
			}
			boolean isGroupRecord = false;
			CallRecordModel model = list.get(i).get(0);
			if ((model.callType == 5) || (model.callType == 7)
					|| (model.callType == 6) || (model.callType == 8)) {
				isGroupRecord = true;
			}
			if (isGroupRecord) {
				continue;
			}
			String number = model.getPhonenum();
			String name = model.getDisplayName();
			
			// A null display name becomes an empty string so pinyin building and name matching
			// always get a string.
			if(name == null){
				name = "";
			}
			
			SimpleContact base = new SimpleContact();
			base.setName(name);
			base.setId(0);
			base.setNumber(number);
			base.setDate(StringUtil.parseLong(model.getDate(), 0L));
			base.setPinyin(PinYin.buildPinYin(name));
			base.setNumberType(-2);
			if (i < list.size()) {
				// The whole record group is kept on the entry. onItemClick reads every id in it,
				// plus the first record's type, number and enterprise fields.
				base.records = list.get(i);
				mBaseContactList.add(0, base);
			}
			if (mBaseContactList.size() >= 1000) {
				return;
			}
		
		}
	}
	
	/**
	 * Writes history as a JSON object whose "data" key holds an array with one object per entry.
	 * Each entry's date is stored under the key "data", which is the key queryHistory reads back
	 * into date.
	 */
	private void updateSearchHistory(){
		JSONArray array = new JSONArray();
		try{
			for(GlobalSearchModel md : history){
				JSONObject sm = new JSONObject();
				sm.put("searchType",md.searchType);
				sm.put("address", md.address);
				sm.put("person",md.person);
				sm.put("type", md.type);
				sm.put("data",md.date);
				sm.put("boxtype", md.boxType);
				array.put(sm);
			}
			JSONObject data = new JSONObject();
			data.put("data",array);
			new SoftiSharedPreferences("rcs_sp", 4, this).edit().putString("search_history", data.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds history from the stored JSON. A missing or empty value leaves history empty. A
	 * malformed entry ends parsing at that point but keeps the entries read before it.
	 */
	private void queryHistory(){
		String data = new SoftiSharedPreferences("rcs_sp", 4, this).getString("search_history", "");
		history.clear();
		if(data != null && data.length()>0){
			try{
				JSONArray array = new JSONObject(data).getJSONArray("data");
				for(int i=0;i<array.length();i++){
					JSONObject sm = array.getJSONObject(i);
					int type = sm.getInt("searchType");
					GlobalSearchModel gsm = new GlobalSearchModel(type);
					gsm.address = sm.getString("address");
					gsm.person = sm.getString("person");
					gsm.type = sm.getInt("type");
					gsm.date = sm.getLong("data");
					gsm.boxType = sm.getInt("boxtype");
					history.add(gsm);
				}
				if(history.size() > 0){
					// Only the last history row is drawn without a divider.
					history.get(history.size()-1).showDivider = false;
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initView() {
		// The adapter is given the same models and history list objects, so later changes show
		// once notifyDataSetChanged is called.
		mGlobalSearchListView = (ListView) findViewById(R.id.global_search_lv);
		mGlobalSearchListView.setClickable(true);
		mSearchAdapter.setSearchModels(models);
		mSearchAdapter.setSearchHistory(history);
		mGlobalSearchListView.setAdapter(mSearchAdapter);
		mGlobalSearchListView.setOnItemClickListener(this);
		// Touching the list hides the keyboard. Returning false lets scrolling and item clicks go
		// on as usual.
		mGlobalSearchListView.setOnTouchListener(new View.OnTouchListener() {
			//listview收起键盘
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeSoftInput();
				return false;
			}
		});
		// The footer adds a list position past the adapter's rows. onItemClick ignores that
		// position.
		mGlobalSearchListView
				.addFooterView(getLayoutInflater().inflate(R.layout.global_search_divider, null));
		// The same keyboard-hiding touch listener goes on the list's parent, so touches on empty
		// space below the rows also close the keyboard.
		if(mGlobalSearchListView.getParent() !=null){
			((View)mGlobalSearchListView.getParent()).setOnTouchListener(new View.OnTouchListener() {
				//listview收起键盘
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					closeSoftInput();
					return false;
				}
			});
		}
		loading = findViewById(R.id.global_search_loading_rl);
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int operator, Object arg, int notificationId) {

	}

	/**
	 * Builds the launch intent with the up-down animation value under ACTIVITY_ANIMATION_TYPE_TAG.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, GlobalSearchActivity.class);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}

	@Override
	public void onResume() {
		super.onResume();
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// The transparent status bar is set before super.onCreate, so it is in place before the
		// base class builds the window content.
		RcsApplication.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
    }    
	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		// Loads groups of type 1 or 2. onLoadFinished reads columns by position from 0 to 5, so
		// the projection order must not change.
		return new CursorLoader(this,
				Conversations.Groups.CONTENT_URI,
				new String[] { "_id", "address", 
				"person","status","member_count","type","person_pinyin","person_letter"},
				"type =1 or type = 2", null, null);
	}
	
	/**
	 * 判断是否在群聊中
	 * @param myGroupID
	 * @return
	 */
	public boolean checkInGroup(String myGroupID) {

		// Returns true when the Groups table has any row whose address equals the given id. The
		// query runs on the calling thread, which is the UI thread in jumpToGroupChat.
		boolean checkIsInGroup = false;

		Cursor cursor = getContentResolver().query(Conversations.Groups.CONTENT_URI,
				new String[] { "_id"},
				"address = ?", new String[] { String.valueOf(myGroupID) }, null);

		try {
			if (cursor.getCount() > 0) {
				checkIsInGroup = true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return checkIsInGroup;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor result) {
		// Rebuilds groupInfos from the cursor and keeps only rows with status 2; other rows are
		// logged. Each kept group gets an index letter from the first character of its name's
		// pinyin, uppercased. For example, pinyin beginning with "q" gives "Q", and a leading
		// digit or symbol gives "#".
		groupInfos.clear();
		// The cursor is rewound because the loader can deliver a cursor that was already iterated.
		result.moveToPosition(-1);
		if (result.getCount() != 0) {
			int length = result.getCount();
			for (int i = 0; i < length; i++) {
				if(!result.moveToNext()){
					break;
				}
				long id = result.getLong(0);
				String groupId =result.getString(1);
				String groupName = result.getString(2);
				int groupStatus = result.getInt(3);
				int total = result.getInt(4);
				int type = result.getInt(5);
				if(groupStatus==2){
					GroupInfo groupInfo = new GroupInfo();
					groupInfo.setId(id);
					groupInfo.setAddress(groupId);
					groupInfo.setType(type);
					if(groupName!=null&&!"".equals(groupName)){
						groupInfo.setPerson(groupName);
						// Commas and spaces become '#' before conversion, so they do not run into
						// the separators that getPinyinsString inserts.
						String tempStr = groupName.replace(',', '#').replace(' ', '#');
						String pinyinIgnoreSign = PinyinUtils.getInstance().getPinyinsString(tempStr);
						// pinyin drops the commas and is used for the letter. pinyin2 keeps them,
						// and it is the one searchGroupByWord matches against.
						String pinyin = pinyinIgnoreSign.replace(",", "");
				        if(pinyin!=null&&!"".equals(pinyin)){
				        	String group = pinyin.substring(0, 1).toUpperCase();
				        	if (group.matches("[A-Z]")) {
								groupInfo.setLetter(group);
			            	}else{
								groupInfo.setLetter("#");
							}
							groupInfo.setPinyin(pinyin);
							groupInfo.setPinyin2(pinyinIgnoreSign);
							LogF.d(TAG,"pinyin:"+pinyin+">>>pinyin2>>>"+pinyinIgnoreSign);
				        }
					}
					groupInfos.add(groupInfo);
				}else{
					LogF.e(TAG,String.format("status=%s,groupId=%s,groupName=%s", groupStatus,groupId,groupName));
				}
			}
			if (groupInfos.size() > 0) {
				// Sorts groups by letter rank: "@" is 0, any other letter is 1 and "#" is 2. Only
				// two rank-1 groups are compared by name with the Chinese collator. Ties at rank 0
				// or 2 compare equal, and Collections.sort is stable, so they keep their cursor
				// order.
				Collections.sort(groupInfos, new Comparator<Object>() {
					@Override
					public int compare(Object lhs, Object rhs) {
						return compareGroupInfos((GroupInfo) lhs,
								(GroupInfo) rhs);
					}

					public int compareGroupInfos(GroupInfo lhs, GroupInfo rhs) {
						int l = letterRank(lhs.getLetter());
						int r = letterRank(rhs.getLetter());
						if (l != r) {
							return l < r ? -1 : 1;
						} else if (l != 1) {
							return 0;
						} else {
							return mChineseComparator.compare(
									lhs.getPerson(), rhs.getPerson());
						}
					}

					private int letterRank(String letter) {
						if ("@".equals(letter)) {
							return 0;
						}
						if ("#".equals(letter)) {
							return 2;
						}
						return 1;
					}
				});

			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
	}
	
	/**
	 * Returns true while the telephony call state is ringing or off-hook. The multi-party branch
	 * of onItemClick treats that as busy.
	 */
	private boolean isNormalCSCallIn(){
        TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        return (tManager.getCallState() == TelephonyManager.CALL_STATE_RINGING 
                || (tManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK));
	}
	/**
	 * Resolves the user's number only when loginNum is empty. It tries the local profile's first
	 * phone, then the cmcc_number preference, then the account manager. A leading "+86" is then
	 * removed, for example "+86123" becomes "123".
	 */
	private String getMyNumber() {
		if(TextUtils.isEmpty(loginNum)){
			MyProfileModel myProfileModel = MyProfileUtils
					.readDataFromLocal(this);
			if (myProfileModel != null
					&& myProfileModel.getPhones() != null
					&& myProfileModel.getPhones().size() > 0) {
				MyBaseKind myNumber = myProfileModel.getPhones()
						.get(0);
				loginNum = myNumber.getValue();
				myProfileModel.getFamilyName();
			} else {
				loginNum = getSharedPreferences(
						"rcs_sp",
						Activity.MODE_MULTI_PROCESS).getString(
						"cmcc_number", "");
				if (TextUtils.isEmpty(loginNum)) {
					loginNum = AccountManager2.getInstance().getLoginNumber(this);
				}
			}
			if (!TextUtils.isEmpty(loginNum)
					&& loginNum.contains("+86")) {
				loginNum = loginNum.replace("+86", "");
			}
		}
		return loginNum;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The footer row, and any position past the adapter's rows, is ignored.
		if (position>=mSearchAdapter.getCount()) {
			return ;
		}
		GlobalSearchModel gmodel = mSearchAdapter.getItem(position);
		if(gmodel!=null)
		switch (gmodel.searchType) {
		// History rows of type 0 are contacts, with the raw contact id kept in date. Rows of type
		// 2 are groups, kept by address.
		case TYPE_ITEM_HISTORY:
			if (gmodel.type == 0) {
				jumpToContactInfo(gmodel.date, gmodel.address);
			} else if (gmodel.type == 2){
				jumpToGroupChat(gmodel.address, gmodel.person);
			}
			break;
		case TYPE_ITEM_PUBLIC:
		// A message or public row that covers more than one match opens MessageSearchFragment
		// filtered by the keyword. A row with one match opens its conversation through
		// openSearchItem.
		case TYPE_ITEM_MSG:
			int c = gmodel.count;
			if(c > 1){
				String padr = gmodel.address;
				int bt = gmodel.boxType;
				String ppos = mSearchAdapter.getPerson(padr, gmodel.boxType);
				Bundle pbd = new Bundle();
				pbd.putInt(ACTIVITY_ANIMATION_TYPE_TAG, -1);
				pbd.putString("address", padr);
				pbd.putString("keyword", mSearchAdapter.getKeyWord());
				pbd.putString("person", ppos);
				pbd.putBoolean("isFromSearch",true);
				pbd.putBoolean("isFromGlobalSearch", true);
				pbd.putInt("count",c);
				// The boxType bits are tested in this order and the first set bit wins. Bit 8
				// gives type 1, 0x20 gives 2, 0x1000 gives 3, 0x4000 gives 4, and otherwise type 0
				// is used with the thread id. For example, bt 0x28 has both 8 and 0x20 set and
				// gets type 1.
				if((bt&8)>0){
				    pbd.putBoolean("extra_converstion_search_type", true);
		            pbd.putInt("extra_converstion_type", 1);
                } else if ((bt & 0x20) > 0) {
                    pbd.putBoolean("extra_converstion_search_type", true);
                    pbd.putInt("extra_converstion_type", 2);
                    
                } else if ((bt & 0x1000) > 0) {
                    pbd.putBoolean("extra_converstion_search_type", true);
                    pbd.putInt("extra_converstion_type", 3);
                    
                } else if ((bt & 0x4000) > 0) {
                    pbd.putBoolean("extra_converstion_search_type", true);
                    pbd.putInt("extra_converstion_type", 4);
                    // For the 0x4000 case, the row's person is passed as address and person, and
                    // the row's own address moves to extra_converstion_address.
                    pbd.putString("address", gmodel.getPerson());
                    pbd.putString("extra_converstion_address", padr);
                    pbd.putString("person", gmodel.getPerson());
                } else {
                    pbd.putBoolean("extra_converstion_search_type", true);
                    pbd.putInt("extra_converstion_type", 0);
                    pbd.putString("thread_id", gmodel.getThread_id());
                }
				this.startFragment(MessageSearchFragment.class.getName(), pbd);
			}else{
				openSearchItem(position);
			}
			break;
		case TYPE_ITEM_CONTACT:
			// Moves the tapped contact to the front of history. Any entry with the same raw id is
			// removed first, then anything at index 3 is dropped. For example, [A, B, C] plus a
			// tap on D becomes [D, A, B]. A tap on B becomes [B, A, C].
			for (int i = 0; i < history.size(); i++) {
				if (history.get(i).date == gmodel.sc.getRawId()) {
					history.remove(i);
					break;
				}
			}
			GlobalSearchModel gsm = new GlobalSearchModel(TYPE_ITEM_HISTORY);
			gsm.type = 0;
			gsm.showDivider = false;
			gsm.address = gmodel.sc.getNumber();
			gsm.person = gmodel.sc.getName();
			gsm.date = gmodel.sc.getRawId();
			history.add(0,gsm);
			if(history.size() > 3){
				history.remove(3);
			}
			jumpToContactInfo(gmodel.sc.getRawId(), gmodel.sc.getNumber());
			break;
		case TYPE_ITEM_ENTP:
			// The enterprise row opens the enterprise home with the current keyword, so that
			// screen can run the same search.
			Intent intent = new Intent(this, EnterPriseHomeActivity.class);
			intent.putExtra("INTENT_IS_OTHER", true);
			intent.putExtra("OTHER_ACTIVITY_KEYWORD", curKeyWord);
			startActivity(intent);
			break;
		case TYPE_ITEM_GROUP:
			GroupInfo groupInfo = gmodel.gi;
			if (groupInfo != null) {
				// Groups are removed as duplicates by address before the new entry is inserted at
				// the front, with the same three-entry limit as contacts.
				for (int i = 0; i < history.size(); i++) {
					if (history.get(i).address.equals(groupInfo.getAddress())) {
						history.remove(i);
						break;
					}
				}
				GlobalSearchModel gsmg = new GlobalSearchModel(TYPE_ITEM_HISTORY);
				gsmg.type = 2;
				gsmg.boxType = groupInfo.getType();
				gsmg.showDivider = false;
				gsmg.address = groupInfo.getAddress();
				gsmg.person= groupInfo.getPerson();
				history.add(0, gsmg);
				if (history.size() > 3) {
					history.remove(3);
				}
				
				jumpToGroupChat(groupInfo.getAddress(), groupInfo.getPerson());
			}
			break;
		case TYPE_ITEM_CALLLOG:
	        // Every record id in the group is gathered for the multi-party screen. The call itself
	        // uses the first, newest group member's type, number and enterprise fields.
	        ArrayList<CallRecordModel> records = (ArrayList<CallRecordModel>) gmodel.sc.records;
			int size = records.size();
            String[] idStrings = new String[size];
            for (int i = 0; i < size; i++) {
            	idStrings[i] = String.valueOf(records.get(i).getId());
            }
            
            int callType = records.get(0).callType;
			String phonenum = records.get(0).phonenum;
			String enterpriseName = records.get(0).enterpriseName;
            int enterpriseType = records.get(0).enterpriseType;
            String enterpriseLink = records.get(0).enterpriseLink;
            String enterprisePath = records.get(0).enterprisePath;
            String dName = records.get(0).displayName;
            boolean isValid = true;
            String[] phoneNumStrings = null;
            // An empty number or "-1" cannot be dialled and only shows a toast.
            if (TextUtils.isEmpty(phonenum) || phonenum.equals("-1")) {
            	isValid = false;
            } else {
            	phoneNumStrings = phonenum.split("#");
            }
            if (isValid) {
            	// Taps within 1000 ms of the last started call are ignored. Only the -1 branch
            	// updates lastCallTime.
            	if(System.currentTimeMillis() - lastCallTime > 1000){
            		switch (callType) {
					// Types 1 and 2 are refused while a multi-party call is busy. A record with no
					// display name goes to an enterprise call for enterprise type 1, or to the
					// enriched-call screen for type 2 when the network is up. Any other record
					// gets a plain startCall.
					case 1:
					case 2:
						if (RFMultiCallManger.getInstance().isMultiCallBusy()) {
							BaseToast.makeText(GlobalSearchActivity.this, getString(R.string.call_is_busy_please_wait), Toast.LENGTH_SHORT).show();
							break;
						}
						if (TextUtils.isEmpty(dName)) {
				              // 非联系人
            				if(enterpriseType == 1){
            					CallStateManager.getInstance().startEnterpriseCall(GlobalSearchActivity.this, phonenum, enterpriseName, enterpriseType,enterpriseLink,enterprisePath);
            					YoushuUtil.onEventVersionNew(GlobalSearchActivity.this, "cal", "000161");
            				}else if(enterpriseType == 2){
        			            if (!AndroidUtil
        			                    .isNetworkConnected(GlobalSearchActivity.this)) {
        			                BaseToast.makeText(GlobalSearchActivity.this
        			                        ,getString(R.string.network_status_error_toast),
        			                        Toast.LENGTH_SHORT).show();
        			            } else {
        			                Intent intentTemp = new Intent(
        			                        GlobalSearchActivity.this,
        			                        Enriched_call_activity.class);
            				        intentTemp.putExtra("enterprisename",enterpriseName);
            				        intentTemp.putExtra("enterprisetype",enterpriseType);
            				        intentTemp.putExtra("url",enterpriseLink);
            				        intentTemp.putExtra("PHONE_NUMBER",phonenum);
            				        intentTemp.putExtra("enterprisepath",enterprisePath);
        			                intentTemp.putExtra("enricheda", true);
        			                startActivity(intentTemp);
        			            }
            					YoushuUtil.onEventVersionNew(GlobalSearchActivity.this, "cal", "000160");
            				}else{
            					CallStateManager.getInstance().startCall(GlobalSearchActivity.this, phonenum, true, false);
            					YoushuUtil.onEventVersionNew(GlobalSearchActivity.this, "cal", "000006");
            				}
            			}else{   // 联系人
				            	CallStateManager.getInstance().startCall(GlobalSearchActivity.this, phonenum, true, false);
				            	YoushuUtil.onEventVersionNew(GlobalSearchActivity.this, "cal", "000006");
				            }
						break;
					// Types 3 and 4 use the same busy check as 1 and 2 but call startCall with its
					// last flag set to true.
					case 3:
					case 4:
						if (RFMultiCallManger.getInstance().isMultiCallBusy()) {
							BaseToast.makeText(GlobalSearchActivity.this,getString(R.string.call_is_busy_please_wait), Toast.LENGTH_SHORT).show();
							break;
						}
						CallStateManager.getInstance().startCall(GlobalSearchActivity.this, phonenum, true, true);
						YoushuUtil.onEventVersionNew(GlobalSearchActivity.this, "cal", "000007");
						break;
					// Types 5, 7 and 8 are refused if a call, a circuit-switched call or a
					// multi-party call is active. Otherwise they open the multi-party picker with
					// every record id in the group and the user's number without "+86".
					case 5:
					case 7:
					case 8:
						if (CallStateManager.getInstance().isCallBusy() || isNormalCSCallIn() ||
								RFMultiCallManger.getInstance().isMultiCallBusy()) { //语音通话或者视频通话占线中
							BaseToast.makeText(GlobalSearchActivity.this, getString(R.string.call_is_busy_please_wait), Toast.LENGTH_SHORT).show();
							break;
						}
						Intent mltCall = new Intent(GlobalSearchActivity.this,
								MultipartySelectCallActivity.class);
						mltCall.putExtra("multiCallIds", idStrings);
						String myShareNumber = getSharedPreferences(
								"rcs_sp",
								Activity.MODE_MULTI_PROCESS).getString(
								"cmcc_number", "");
				
						if (TextUtils.isEmpty(myShareNumber)) {
							myShareNumber = getMyNumber();
						}
						if (myShareNumber != null && myShareNumber.contains("+86")) {
							myShareNumber = myShareNumber.replace("+86", "");
						}
						mltCall.putExtra("MYNUMBER", myShareNumber);
						startActivity(mltCall);
				
						// This combined number is built only for the log line that follows.
						String phoneNumber;
						phoneNumber = getMyNumber();
				
						phoneNumber = phoneNumber + "#"
								+ phonenum;
						Log.e("CallRecordAdapter", "phoneNumber:" + phoneNumber);
						YoushuUtil.onEventVersionNew(GlobalSearchActivity.this, "cal",
								"000008");
						break;
					// Type 6 dials only the first number of the '#'-separated list.
					case 6:
						CallStateManager.getInstance().startCall(GlobalSearchActivity.this, phoneNumStrings[0], true, false);
						break;
					case -1:
						SimpleContact sc = null;
						try {
		                	sc = gmodel.sc;
						} catch (Exception e) {
							LogF.d(TAG, "onItemClick---获取搜索列表第" + position + "个条目出错");
							LogF.d(TAG, Log.getStackTraceString(e));
						}
						// lastCallTime is recorded only when startComposeCall reports the call was
						// started, so a failed dial does not start the 1000 ms block.
						boolean isOutGoingTrue = NumPadUtils.startComposeCall(phonenum, GlobalSearchActivity.this);
						if(isOutGoingTrue){
							LogF.d(TAG, "onItemClick---拨打普通电话【CS电话】");
							lastCallTime = System.currentTimeMillis();
							YoushuUtil.onEventVersionNew(GlobalSearchActivity.this, "cal", "000005");
		            	}
						break;
					default:
						break;
					}
            	}
            } else {
            	BaseToast.makeText(GlobalSearchActivity.this, "未知号码，不可拨打", Toast.LENGTH_SHORT).show();
            }
            break;
		default:
			break;
		}
	}
	
	/**
	 * Opens contact detail when the raw id is in the contacts cache. Otherwise it opens the
	 * stranger screen for a non-empty number, or shows a toast and returns. The long raw id is
	 * cast to int for both lookups.
	 */
	private void jumpToContactInfo(long rawId, String number) {
		Intent intent = null;
		SimpleContact contactR = ContactsCache.getInstance().searchContactByRawId((int) rawId);
		if (contactR != null) {
			intent = ContactDetailNoCallLogActivity.createIntent(this,
					(int) rawId);
		} else {
			if (number != null && number.length() > 0) {
				intent = StrangerDetailNoCallLogActivity.createIntent(this, number, null, false);
			} else {
				Toast.makeText(this, "该联系人不存在", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		intent.putExtra("isFromSearch", true);
		intent.putExtra("isFromGlobalSearch", true);
		startActivity(intent);
	}
	
	private void jumpToGroupChat(String address, String person) {
		// Membership is checked with a fresh Groups query, because groupInfos may be stale and a
		// history row can name a group the user has left.
		if (checkInGroup(address)) {
			Bundle groupbd = new Bundle();
			groupbd.putString("GROUP_CHAT_ID", address);
			groupbd.putString("GROPU_CHAT_SUBJECT", person);
			groupbd.putBoolean("isFromGlobalSearch", true);
			startMessageFragment(GroupChatFragment.class.getName(), groupbd);
		} else {
			Toast.makeText(this, "你已不在该群", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void finish() {
		// History is saved before the static list is cleared. In the reverse order an empty list
		// would be written.
		super.finish();
		updateSearchHistory();
		history.clear();
	}

	/**
	 * Routes a single-match row by testing boxType bits in a fixed order, where the first match
	 * wins. Branches that set isFinish open through startMessageFragment with animation -1.
	 * Branches that set handled have already started their own screen or open nothing. Every other
	 * branch goes through startFragment with actName.
	 */
	private void openSearchItem(int position) {
		GlobalSearchModel c = mSearchAdapter.getItem(position);
		if (c != null) {
			String address = c.address;
			int typeMsg = c.type;
			int boxType = c.boxType;
			long date = c.date;
			String actName = null;
			Bundle bd = new Bundle();
			boolean isFinish = false;
			// set when the item already opened its own screen or opens nothing
			boolean handled = false;
			bd.putBoolean("isFromSearch",true);
			bd.putBoolean("isFromGlobalSearch",true);
			// The 0x100 bit, or the address "@pc", opens the PC message editor even when other
			// bits are set.
			if((boxType & 0x100) > 0 || address.equals("@pc")){
				bd.putString("address", address);
				bd.putString("contactName",c.getPerson());
				actName = PcMessageEditFragment.class.getName();
				isFinish = true;
			}else if((boxType & 1) > 0 || boxType == 1024 || boxType == 512){
				bd.putBoolean("isCreate",StringUtil.isEmpty(address));
				bd.putString("address", address);
				bd.putString("contactName",c.getPerson());
				// Message rows from searchMsgByWord carry type 14. For those, load_time and
				// loc_top ask the editor to position at the matched message's date.
				if(typeMsg == 14) {
					bd.putLong("load_time", date);
					bd.putBoolean("loc_top", true);
				}
				bd.putString("notification_thread_id", c.getThread_id());
				actName = MessageEditorFrament.class.getName();
				// Starts the message-cache loader for this address before the editor opens.
				MsgCache.get().initLoader(getSupportLoaderManager(), 1,address, 0);
				isFinish = true;
			} else if ((boxType & 2) > 0) {
				bd.putString("showtitle", "139邮件提醒");
				actName = SecondaryMailConversationListFragment.class.getName();
			} else if ((boxType & 4) > 0) {
				bd.putString("showtitle", "通知类消息");
				actName = SecondaryConversationListFragment.class.getName();
			} else if ((boxType & 0x80) > 0) {
				// Bit 0x80 opens nothing, which is why handled is set without an actName.
				handled = true;
			} else if ((boxType & 8) > 0) {
				String person = c.getPerson();
				bd.putString("GROUP_CHAT_ID", address);
				bd.putString("GROPU_CHAT_SUBJECT", person);
				actName = GroupChatFragment.class.getName();
				if(typeMsg == 14) {
					bd.putLong("load_time", date);
					bd.putBoolean("loc_top", true);
				}
				isFinish = true;
			} else if ((boxType & 0x10) > 0) {
				actName = SystemMsgFragment.class.getName();
			} else if ((boxType & 0x20) > 0) {
				// Bit 0x20 starts an implicit intent by action string and passes the editor
				// fragment's class name as an extra, so no fragment is started here.
				Intent si = new Intent();
				si.setAction("com.bellarix.activity.SHOWDETAILACTIVITY");
				bd.putBoolean("isCreate", false);
				bd.putBoolean("platform",true);
				bd.putString("fragmentName","com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament");
				bd.putString("address", c.address);
				bd.putString("name",c.getPerson());
				bd.putString("iconpath", c.getLogo());
				si.putExtras(bd);
				this.startActivity(si);
				this.overridePendingTransition(
						R.anim.asp_activity_start_in,
						R.anim.asp_activity_start_out);
				handled = true;
			} else if ((boxType & 0x2000) > 0) {
				bd.putBoolean("isCreate", false);
				bd.putBoolean("platform",true);
				bd.putString("address", address);
				bd.putInt("accounttype", 5);
				bd.putString("iconpath", PlatformUtils.getPlatformIcon(this, address));
				actName = PublicAccountMessageEditorFrament.class.getName();
			} else if ((boxType & 0x40) <= 0) {
				if ((boxType & 0x1000) > 0) {
					Intent i = new Intent(this, MailSummaryActivity.class);
					bd.putString("address", c.address);
					if(typeMsg == 14) {
						bd.putLong("load_time", date);
						bd.putBoolean("loc_top", true);
					}
					i.putExtras(bd);
					this.startActivity(i);
					this.overridePendingTransition(
							R.anim.asp_activity_start_in,
							R.anim.asp_activity_start_out);
					handled = true;
				} else if ((boxType & 0x4000) > 0 || (boxType & 0x8000) > 0) {
					Intent i = new Intent(this, MailOASummaryActivity.class);
					bd.putString("address", c.address);
					if ((boxType & 0x4000) > 0) {
						bd.putInt("mailoarecrtype", 4);
					}
					if(typeMsg == 14) {
						bd.putLong("load_time", date);
						bd.putBoolean("loc_top", true);
					}
					i.putExtras(bd);
					this.startActivity(i);
					this.overridePendingTransition(
							R.anim.asp_activity_start_in,
							R.anim.asp_activity_start_out);
					handled = true;
				}
			}
			if(isFinish){
				bd.putInt(ACTIVITY_ANIMATION_TYPE_TAG, -1);
				startMessageFragment(actName, bd);
			}else if (!handled) {
				startFragment(actName, bd);
			}
		}
	}

	private void globalSearch(final String keyword) {
		// curKeyWord is set first so that any queued task for an older keyword sees the change and
		// returns early.
		curKeyWord = keyword;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The loading view is shown only for a non-empty keyword. The empty path hides it
				// again through the history post.
				if (curKeyWord.length() > 0) {
					clearBtn.setVisibility(View.VISIBLE);
					loading.setVisibility(View.VISIBLE);
				} else {
					clearBtn.setVisibility(View.INVISIBLE);
				}
			}
		});
		// The counters are reset before any new result arrives. The insert offsets for this
		// keyword then start from zero.
		searEntpCnt = 0;
		searPubCnt = 0;
		searGrpCnt = 0;
		searMsgCnt = 0;
		searContCnt = 0;
		if (null == keyword || keyword.length() == 0) {
			// An empty keyword replaces models with history, marking a divider on every row except
			// the last. The post goes through the pool to the UI thread and is dropped if the user
			// has typed again since.
			exec.execute(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (curKeyWord.equals(keyword)) {
								models.clear();
								for (int i = 0; i < history.size(); i++) {
									if (i != history.size() - 1) {
										history.get(i).showDivider = true;
									} else
										history.get(i).showDivider = false;
								}
								models.addAll(history);
								loading.setVisibility(View.GONE);
								mSearchAdapter.notifyDataSetChanged();
							}
						}
					});
				}
			});

			return;
		}
		// The contact search runs first. Its callback, on a pool thread, starts the group, public,
		// message and call-record searches. Their UI posts are queued after the contact post, so
		// models is cleared and refilled with contacts before any other category inserts rows.
		searchContactByWord(this, keyword, new SearchCallback() {
			@Override
			public void onSearchResult(List<GlobalSearchModel> results, String word) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The loading view is hidden even for a stale result, and the post is
						// queued before the staleness check returns.
						loading.setVisibility(View.GONE);
					}
				});
				if (!word.equals(curKeyWord)) {
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!word.equals(curKeyWord)) {
							return;
						}
						// Leaves models holding the contact rows, then one enterprise row. The
						// enterprise row is added even when no contact matched, and searEntpCnt
						// becomes 1.
						searContCnt = results.size();
						models.clear();
						if(results.size() > 0){
							results.get(0).showDivider = true;
							models.addAll(0,results);
						}
						GlobalSearchModel m = new GlobalSearchModel(
								TYPE_ITEM_ENTP);
						searEntpCnt = 1;
						models.add(m);
						mSearchAdapter.notifyDataSetChanged();
					}
				});
				searchGroupByWord(GlobalSearchActivity.this, word,
						new SearchCallback() {
							@Override
							public void onSearchResult(
									List<GlobalSearchModel> results,
									String word) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (!word.equals(curKeyWord)) {
											return;
										}
										searGrpCnt = results.size();
										if (results.size() > 0) {
											// Groups go straight after the contacts and the
											// enterprise row. For example, a title plus three
											// contacts (4) plus the enterprise row (1) puts the
											// group title at index 5. The offset is clamped to
											// models.size() so addAll cannot go past the end.
											int so = searContCnt + searEntpCnt;
											results.get(0).showDivider = true;
											if (so > models.size()) {
												so = models.size();
											}
											models.addAll(so, results);
											mSearchAdapter
													.notifyDataSetChanged();
										}
									}
								});
							}
						});
				searchPublicByWord(GlobalSearchActivity.this, word,
						new SearchCallback() {
							@Override
							public void onSearchResult(
									List<GlobalSearchModel> results,
									String word) {
								runOnUiThread(new Runnable() {
									public void run() {
										if (!word.equals(curKeyWord)) {
											return;
										}
										searPubCnt = results.size();
										if (results.size() > 0) {
											results.get(0).showDivider = true;
											// Public rows go after contacts, the enterprise row,
											// groups and any messages already shown. For example,
											// 4 + 1 + 0 + 4 puts them at index 9. Messages that
											// arrive later leave out searPubCnt from their offset,
											// so they still land above the public rows.
											int so = searContCnt + searGrpCnt
													+ searMsgCnt + searEntpCnt;
											if (so > models.size()) {
												so = models.size();
											}
											models.addAll(so, results);
											mSearchAdapter
													.notifyDataSetChanged();
										}
									}
								});
							}
						});
				searchMsgByWord(GlobalSearchActivity.this, word,
						new SearchCallback() {
							@Override
							public void onSearchResult(
									final List<GlobalSearchModel> results,
									final String word) {
								runOnUiThread(new Runnable() {
									public void run() {
										if (!word.equals(curKeyWord)) {
											return;
										}
										searMsgCnt = results.size();
										if (results.size() > 0) {
											results.get(0).showDivider = true;
											// Message rows are inserted after contacts, the
											// enterprise row and groups. The offset leaves out
											// public and call-record rows, so messages go above
											// them whatever the arrival order.
											int so = searGrpCnt + searContCnt
													+ searEntpCnt;
											if (so > models.size()) {
												so = models.size();
											}
											models.addAll(so, results);
											mSearchAdapter
													.notifyDataSetChanged();
										}
									}
								});
							}
						});
                searchCallRecByWord(GlobalSearchActivity.this, word, new SearchCallback() {
                    @Override
                    public void onSearchResult(final List<GlobalSearchModel> results, final String word) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (!word.equals(curKeyWord))
                                    return;
                                if (results.size() > 0) {
                                    results.get(0).showDivider = true;
                                    // Call-record rows are always appended at the end of the list,
                                    // whatever the other counters are.
                                    models.addAll(results);
                                    mSearchAdapter.notifyDataSetChanged();
                                }
                            }                                
                        });
                    }
                });
			}
		});

	}
	

	/**
	 * Searches the call-record base list on a pool thread. SearchUtility gets the previous keyword
	 * and its cached results with the full base list. The rows are sorted by date, newest first,
	 * comparing the first record of each group. Results are a title plus up to SHOW_LIMIT rows;
	 * for example, five matches give a title with more set and three rows.
	 */
	public void searchCallRecByWord(final Context context, final String keyword,
			final SearchCallback callback) {
        exec.execute(new Runnable() {
            @Override
            public void run() {
                if (!keyword.equals(curKeyWord)) {
                    return;
                }
                
				List<SimpleContact> list;
				// The class-wide lock keeps two overlapping call-record searches from interleaving
				// their reads and writes of mPrevInput and mSearchCache.
				synchronized (GlobalSearchActivity.class) {
				list = SearchUtility.searchCallContact(keyword, mPrevInput,
						mSearchCache, mBaseContactList,
						new Comparator<SimpleContact>() {

							@Override
							public int compare(SimpleContact lhs,
									SimpleContact rhs) {
								return compareContactsByDate(lhs, rhs);
							}

							public int compareContactsByDate(SimpleContact lhs,
									SimpleContact rhs) {
								// Compares right against left on the first record's date, which
								// gives newest-first order.
								return rhs.records.get(0).date.compareTo(lhs.records.get(0).date);
							}
						});
				mPrevInput = keyword;
				mSearchCache.clear();
				if (list != null) {
					mSearchCache.addAll(list);
				}
				}
				List<GlobalSearchModel> results = new ArrayList<GlobalSearchModel>();
				if (list.size() > 0) {
					GlobalSearchModel m = new GlobalSearchModel(TYPE_TITLE_CALLLOG);
					m.ext01 = "通话记录";
					if (list.size() > SHOW_LIMIT)
						m.more = true;
					results.add(0, m);
					for (int i = 0; i < list.size() && i < SHOW_LIMIT; i++) {
						GlobalSearchModel gm = new GlobalSearchModel(TYPE_ITEM_CALLLOG);
						gm.sc = list.get(i);
						results.add(gm);
					}		
				}

				// The last row of each category is drawn without a divider.
				if (results.size() > 0) {
					results.get(results.size() - 1).showDivider = false;
				}
				if (callback != null) {
					callback.onSearchResult(results, keyword);
				}
            }
        });
	}
	
	public void searchContactByWord(final Context context, final String keyword,
			final SearchCallback callback) {
		exec.execute(new Runnable() {
			@Override
			public void run() {

				if (!keyword.equals(curKeyWord)) {
					return;
				}

				// Matches the keyword against the cached contact list. The title row is inserted
				// at index 0, followed by up to SHOW_LIMIT contact rows.
				ContactList lis = SearchUtility.searchContactAdvanced(context, keyword, ContactsCache.getInstance().getContactList(), false);
				List<GlobalSearchModel> results = new ArrayList<GlobalSearchModel>();
				if (lis.size() > 0) {
					GlobalSearchModel m = new GlobalSearchModel(TYPE_TITLE_CONTACT);
					m.ext01 = "联系人";
					if (lis.size() > SHOW_LIMIT)
						m.more = true;
					results.add(0, m);
					for (int i = 0; i < lis.size() && i < SHOW_LIMIT; i++) {
						GlobalSearchModel gm = new GlobalSearchModel(TYPE_ITEM_CONTACT);
						gm.sc = lis.get(i);
						results.add(gm);
					}
				}
				if (results.size() > 0) {
					results.get(results.size() - 1).showDivider = false;
				}

				if (callback != null) {
					callback.onSearchResult(results, keyword);
				}
			}
		});
	}

	public void searchGroupByWord(Context context, final String keyword,
			final SearchCallback callback) {
		exec.execute(new Runnable() {

			@Override
			public void run() {
				if (!keyword.equals(curKeyWord)) {
					return;
				}
				// Matching is case-insensitive on the name: the keyword and each group name are
				// lowercased. The pinyin2 text is used as stored.
				String word = keyword.toLowerCase();
				List<GlobalSearchModel> results = new ArrayList<GlobalSearchModel>();
				String person;
				String pinyin;
				boolean hasMore = false;
				for (int i = 0, length = groupInfos.size(); i < length; i++) {
					person = groupInfos.get(i).getPerson();
					person = person.toLowerCase();
					pinyin = groupInfos.get(i).getPinyin2();
					if (person != null
							&& pinyin != null
							&& (person.contains(word) || pinyin
									.contains(word))) {
						LogF.d(TAG, "person:"+person+">>>pinyin>>>"+pinyin+">>>word:"+word);
						GlobalSearchModel gm = new GlobalSearchModel(
								TYPE_ITEM_GROUP);
						gm.gi = groupInfos.get(i);
						// The model for a fourth match is built but not added; finding it only
						// sets hasMore and stops the scan.
						if (results.size() >= SHOW_LIMIT) {
							hasMore = true;
							break;
						}
						results.add(gm);
					}
				}
				// A title row is added only when at least one group matched, so a category with no
				// matches adds nothing to models.
				if (results.size() > 0) {
					GlobalSearchModel m = new GlobalSearchModel(TYPE_TITLE_GROUP);
					m.ext01 = "群聊";
					m.more = hasMore;
					results.add(0, m);
				}
				if (results.size() > 0) {
					results.get(results.size() - 1).showDivider = false;
				}

				if (callback != null) {
					callback.onSearchResult(results, keyword);
				}

			}
		});
	}

	public void searchPublicByWord(final Context context, final String keyword,
			final SearchCallback callback) {
		exec.execute(new Runnable() {

			@Override
			public void run() {
				if (!keyword.equals(curKeyWord)) {
					return;
				}
				ContentResolver contentResolver = context
						.getContentResolver();
				List<GlobalSearchModel> results = new ArrayList<GlobalSearchModel>();
				// Finds subscribed public accounts whose name contains the keyword, using a LIKE
				// pattern wrapped in '%'.
				Cursor cursor = contentResolver.query(
						Conversations.PublicAccounts.CONTENT_URI,
						new String[] { "address",
								"name",
								"logo" },
						"name like ? and subscribeStatus = 1",
								new String[] { '%' + keyword + '%' }, null);
				boolean hasMore = false;
				if (cursor != null) {
					try {
						String address,name,logo;
						GlobalSearchModel gm = null;
						int count = cursor.getCount();
						for (int i = 0; i < count; i++) {
							if(!cursor.moveToNext())
								break;
							address = cursor.getString(0);
							name = cursor.getString(1);
							logo = cursor.getString(2);
							// The value 32 equals the 0x20 bit that onItemClick and openSearchItem
							// test on boxType. The same holds for 1, 8, 4096 and 16384 in
							// searchMsgByWord, each matching a branch there.
							gm = new GlobalSearchModel(
									TYPE_ITEM_PUBLIC,
									13,
									address,
									name,
									32,
									-1,
									0
									);
							gm.setLogo(logo);
							if (results.size() >= SHOW_LIMIT) {
								hasMore = true;
								break;
							}
							results.add(gm);
						}
					} finally {
						cursor.close();
					}
				}
				if (results.size() > 0) {
					GlobalSearchModel m = new GlobalSearchModel(TYPE_TITLE_PUBLIC);
					m.ext01 = "关注的公众号";
					m.more = hasMore;
					results.add(0, m);
				}
				if (results.size() > 0) {
					results.get(results.size() - 1).showDivider = false;
				}

				if (callback != null) {
					callback.onSearchResult(results, keyword);
				}
			}
		});
	}

	/**
	 * Gathers message matches from several stores. These are the SMS table grouped by address,
	 * thread messages, group messages, mail messages, and OA mail whose title matches with
	 * box_type 16384. Each source adds one row per address or thread with its match count and
	 * date. The rows are then sorted, given a title and cut to SHOW_LIMIT.
	 */
	public void searchMsgByWord(final Context context, final String keyword,
			final SearchCallback callback) {
		exec.execute(new Runnable() {

			@Override
			public void run() {
				if (!keyword.equals(curKeyWord)) {
					return;
				}

				List<GlobalSearchModel> results = new ArrayList<GlobalSearchModel>();
				GlobalSearchModel gm=null;
				String threadId = "";
				String address = "";
				Cursor cursor = null;
				Cursor cur = null;
				int count;
				int countMsg;
				String body = "";
				long date;
				String[] sms_projection = {"address","count(address)","date","body"};
				//建立查询条件
				String like_body = "body like ?";
				// Keeps only matched rows whose type is 1 to 9 but not 3, or exactly 210. Grouping
				// by address makes column 1 the number of matches per address.
				String sms_select = like_body + " AND ((type<>3 AND type>0 AND type<10) OR type=210) group by address";
				String sms_draft_slelct = "date desc";
				String[] params = {"%"+keyword+"%"};
				ContentResolver cr = context.getContentResolver();

				cursor = cr.query(Conversations.Messages.CONTENT_URI,sms_projection,sms_select, params, sms_draft_slelct);
				if (cursor != null) {
					try{
						if(cursor.getCount()>0)
						{
							count = cursor.getCount();
							for (int i = 0; i < count; i++) {
								if(!cursor.moveToNext())
									break;
								address = cursor.getString(0);
								threadId = ConvCache.get().getThreadId(address);
								// When a thread id exists and SMS notify is on, matches in that
								// thread are counted too. The row shows the sum of both counts
								// with the body and date of whichever match is newer.
								if (!TextUtils.isEmpty(threadId) && RcsApplication.isSmsNotifyEnabled()) {
									cur = cr.query(Conversations.ThreadMessages.CONTENT_URI,
											sms_projection,
											like_body +" AND thread_id= ? AND  type<>3 AND type>0 AND type<10) group by (" + "thread_id",
											new String[] {"%" + keyword + "%", threadId }, sms_draft_slelct);
									date = 0;
									countMsg = 0;
									body = "";
									if (cur != null) {
										try {
											if (cur.moveToNext()) {
												countMsg = cur.getInt(1);
												date = cur.getLong(2);
												body = cur.getString(3);
											}
										} finally {
											cur.close();
										}
									}
									int smsCount = cursor.getInt(1);
									long smsDate = cursor.getLong(2);
									if(date>smsDate)
									{
										results.add(new GlobalSearchModel(TYPE_ITEM_MSG,
											14, address, body,1,
											(smsCount + countMsg), date));
									}else{
										results.add(new GlobalSearchModel(TYPE_ITEM_MSG,
												14, address, cursor.getString(3),1,
												(smsCount + countMsg), smsDate));
									}
								} else {
									results.add(new GlobalSearchModel(TYPE_ITEM_MSG,
											14, address, cursor.getString(3),1,
											cursor.getInt(1), cursor.getLong(2)));
								}
							}
						}
							
					}finally{
						cursor.close();
					}
				}
				if(cursor!=null){
					cursor.close();
				}
				String[] sms_w_projection = {"address","count(address)","date","body","thread_id"};


				try {
					cursor = cr
							.query(Conversations.ThreadMessages.CONTENT_URI,
									sms_w_projection,like_body +" AND  type<>3 AND type>0 AND type<10) group by ("
											+ "thread_id",
									params,
									"date desc");
					
					if (RcsApplication.isSmsNotifyEnabled() && cursor != null
							&& cursor.getCount() > 0) {
						cursor.move(-1);
						count = cursor.getCount();
						int temp;
						String tempString,threadIds = null;
						for (int i = 0; i < count; i++) {
							if(!cursor.moveToNext() )
								break;
							tempString = cursor.getString(0);
							// A thread row is added only when its number has no matching SMS row,
							// because numbers with SMS matches were already merged in the first
							// pass.
							cur = cr
									.query(Conversations.Messages.CONTENT_URI,
											sms_projection,like_body +" AND type<=2 AND address = ? group by address",
											new String[] {"%" + keyword + "%", NumberUtils.getPhone(tempString) }, sms_draft_slelct);
							if (cur != null) {
								try{
									if(cur.getCount()==0)
									{
										temp = cursor.getInt(1);
										date = cursor.getLong(2);
										body = cursor.getString(3);
										threadIds = cursor.getString(4);
										gm = new GlobalSearchModel(TYPE_ITEM_MSG,
												14, NumberUtils.getPhone(tempString), body,1,
												temp, date);
										gm.setThread_id(threadIds);
										results.add(gm);
									}
								}finally{
									cur.close();
								}
							}
						}

					}
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				finally{
					if(cursor!=null)
						cursor.close();
				}
				String[] draft_projection = {"address","count(address)","date","body"};
				cursor = cr.query(Conversations.GroupMessages.CONTENT_URI, draft_projection,sms_select, params, sms_draft_slelct);
				if (cursor != null) {
					try{
						if(cursor.getCount()>0)
						{
							count = cursor.getCount();
							for (int i = 0; i < count; i++) {
								if(!cursor.moveToNext())
									break;
								results.add(new GlobalSearchModel(TYPE_ITEM_MSG, 14,
										cursor.getString(0), cursor.getString(3), 8,
										cursor.getInt(1), cursor.getLong(2)));
							}
						}
							
					}finally{
						cursor.close();
					}
				}
				
				String[] pc_projection = {"address","count(address)","send_time","body"};
				cursor = cr.query(Conversations.MailMessages.CONTENT_URI, pc_projection,sms_select, params, "send_time desc");
				if (cursor != null) {
					try {
						 if(cursor.getCount()>0){
							String pcAddress ;
							int pcCount; long pcSendtime; String pcbody;
							 count = cursor.getCount();
							for (int i = 0; i < count; i++) {
								if(!cursor.moveToNext())
									break;
								pcAddress = cursor.getString(0);
								pcCount = cursor.getInt(1);
								pcSendtime = cursor.getLong(2);
								pcbody = cursor.getString(3);
								results.add(new GlobalSearchModel(TYPE_ITEM_MSG, 14, pcAddress,pcbody ,4096, pcCount, pcSendtime));
							}
						}
					} finally {
						cursor.close();
					}
				}
				
				String[] mail_projection = {"address","count(address)","send_time","mail_title"};
				sms_select = "mail_title like ? AND box_type='16384' group by address";
				cursor = cr.query(Conversations.OaMailMessages.CONTENT_URI, mail_projection, sms_select, params, "send_time desc");
				if (cursor != null) {
					try {
						 if(cursor.getCount()>0){
							String pcAddress ;
							int pcCount; long pcSendtime; String pcbody;
							 count = cursor.getCount();
							for (int i = 0; i < count; i++) {
								if(!cursor.moveToNext())
									break;
								pcAddress = cursor.getString(0);
								pcCount = cursor.getInt(1);
								pcSendtime = cursor.getLong(2);
								pcbody = cursor.getString(3);
								LogF.d(TAG, ">>>>>>>body>>>>>>>"+pcbody);
								results.add(new GlobalSearchModel(TYPE_ITEM_MSG, 14, pcAddress,pcbody ,16384, pcCount, pcSendtime));
							}
						}
					} finally {
						cursor.close();
					}
				}
				
				// Sorts by type ascending, then by date descending. Every message row is built
				// with type 14, so this orders them newest first.
				Collections.sort(results, new Comparator<Object>() {

					@Override
					public int compare(Object lhs, Object rhs) {
						GlobalSearchModel s = (GlobalSearchModel) lhs;
						GlobalSearchModel t = (GlobalSearchModel) rhs;

						int c = s.type - t.type;
						if (c == 0) {
							return t.date < s.date ? -1
									: (t.date == s.date ? 0 : 1);
						}
						return c;
					}

				});
				if (results.size() > 0) {
					GlobalSearchModel m = new GlobalSearchModel(TYPE_TITLE_MSG);
					m.ext01 = "聊天记录";
					if (results.size() > SHOW_LIMIT)
						m.more = true;
					results.add(0, m);
					// Keeps indexes 0 to SHOW_LIMIT, which is the title plus three rows. For
					// example, a title plus six rows (7 items) loses indexes 6, 5 and 4.
					for (int i = results.size() - 1; i > SHOW_LIMIT; i--) {
						results.remove(i);
					}
				}
				if (results.size() > 0) {
					results.get(results.size() - 1).showDivider = false;
				}
				if (callback != null) {
					callback.onSearchResult(results, keyword);
				}
			}
		});
	}

	/**
	 * The default callback appends the results to the end of models on the UI thread, unless the
	 * keyword has changed. Every search in globalSearch overrides it to insert at its own offset
	 * instead.
	 */
	public class SearchCallback {
		public void onSearchResult(final List<GlobalSearchModel> results,
				final String word) {
			if (!word.equals(curKeyWord)) {
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					for (GlobalSearchModel m : results) {
						models.add(m);
					}
					mSearchAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole box text on each change instead of the changed range. The adapter gets
		// the same keyword before the search starts.
		String keyword = searchBox.getText().toString();
		if (keyword != null) {
			mSearchAdapter.setKeyWord(keyword);
			globalSearch(keyword);
		}
	}
	
	/**
	 * Shows the history rows and requests focus for the box, but only while the keyword is still
	 * empty when the post runs. The post goes through the pool to the UI thread, like the
	 * empty-keyword path of globalSearch.
	 */
	private void resetSearchState() {
		exec.execute(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (null == curKeyWord || curKeyWord.length() != 0) {
							return;
						}
						clearBtn.setVisibility(View.INVISIBLE);
						models.clear();
						for (int i = 0; i < history.size(); i++) {
							if (i != history.size() - 1) {
								history.get(i).showDivider = true;
							} else
								history.get(i).showDivider = false;
						}
						models.addAll(history);
						mSearchAdapter.notifyDataSetChanged();
						searchBox.requestFocus();
					}
				});
			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
