/*
 * Shows the cached contacts in a list that can be filtered by typed text, and acts on a tapped
 * contact in one of three ways chosen by an intent extra: share the contact as a vCard, merge an
 * incoming vCard into it through a dialog, or open its edit screen with an optional phone number.
 * Each text change is trimmed into mSearchWord and handed to a single-thread executor. The
 * executor's result is copied into mSearchList on the UI thread. refreshData then decides between
 * the search adapter and the normal list, the index bar, the hint and the result count. Cache
 * update callbacks also end in refreshData. mSearchWord, mSearchList and isSetSearchAdapter are
 * the shared state that the text watcher, the search task and refreshData must keep consistent.
 */
package com.chinamobile.rcs.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.rcs.contacts.adapter.ContactListAdapter;
import com.chinamobile.rcs.contacts.adapter.ContactSearchAdapter;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ContactListView;
import com.chinamobile.rcs.contacts.view.ExpIndexView;
import com.chinamobile.rcs.contacts.view.IndexBarView;
import com.chinamobile.rcs.contacts.view.IndexPopView;
import com.chinamobile.rcs.contacts.view.VcardCombineContactDialog;
import com.chinamobile.rcs.contacts.view.VcardExportDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.actionbar.SelectContactContentAdapter;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One instance serves as the text watcher, the click, focus and scroll listener, the cache
 * listener and the list's item event listener, so all of these callbacks share the fields below.
 */
public class AddToContactActivity extends ICloudActivity implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener, AbsListView.OnScrollListener,
		CacheLoader.OnCacheUpdatedListener<ArrayList<?>>, ContactListView.ContactItemEventListener {

	private final String TAG = AddToContactActivity.class.getSimpleName();
	private ImageView mSearchBtn;
	private ImageView mSearchIcon;
	private ImageButton mSearchDelBtn;
	private EditText mSearchInputBar;
	/**
	 * Trimmed search text; a non-empty value is what isSearching reports as an active query.
	 */
	private String mSearchWord;
	private String mSearchBarHint;
	private Context mContext;
	private ContactListView mContactListView;
	private IndexBarView mIndexBarView;
	private ExpIndexView mExpIndexView;
	private IndexPopView mIndexPopView;
	/**
	 * Kept current by onScroll and read by refreshData to highlight the index letter of the top
	 * visible contact.
	 */
	private int firstVisibleItem;
	private ContactSearchAdapter mSearchAdapter;
	private ContactListAdapter mAdapter; 
	private LinearLayout mResultLayout;
	private TextView mResultText; 
	private TextView noContactText;
	private int mGroupId;
	/**
	 * True while the list view shows mSearchAdapter, so refreshData swaps adapters only once per
	 * search and the clear paths know to switch back.
	 */
	private boolean isSetSearchAdapter;
	private String resultIntentString;
	/**
	 * Written only on the UI thread from search results; refreshData shows it instead of the cache
	 * while a query is active.
	 */
	private ContactList mSearchList = new ContactList();
	private Future<?> searchFuture = null;
	/**
	 * A single thread runs searches one at a time in submission order; it is shut down and nulled
	 * in onDestroy, which is why afterTextChanged checks it for null.
	 */
	private ExecutorService mExecutorService = Executors
			.newSingleThreadExecutor();
	private IcloudActionBar mActionBar; // TITLE
	private VcardExportDialog mDialog;
	/**
	 * Check state per row, keyed by the row position as a string and toggled by mLister.
	 */
	private Map<String, Boolean> mapCheck = new HashMap<String, Boolean>();// 选中状态集合
	/**
	 * On a "quit_searching" broadcast, if the search bar is focused but holds no query, focus
	 * moves to the list and the keyboard is hidden.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (isSearchState() && !isSearching()) {
				contactListViewRequestFocus();
				hideSoftKeybord();
			}
		}
	};
	/**
	 * Rows backing the selection dialog; its size bounds the checked-row scan in mLister, and it
	 * is cleared when that dialog is closed.
	 */
	List<Object> mList = new ArrayList<Object>();

	private SelectContactContentAdapter mVcardAdapter;

	public static final String CONTACT_RINGTONG = "contact_ringtong";
	/**
	 * Result code that, when returned for request 16, finishes this activity as well.
	 */
	public static final int CODE_RINGTONG = 22;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_add_to_contacts_activity);
		// initVar must run first because it sets mContext, which initView passes to both adapters.
		initVar();
		initView();
		initActionBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts a cache load; updates arrive through onCacheUpdated because initView registered
		// this activity as a listener.
		ContactsCache.getInstance().startLoading();

		if (ContactsCache.getInstance().getContactList().size() == 0) {
			noContactText.setVisibility(View.VISIBLE);
			mContactListView.setVisibility(View.GONE);
		} else {
			noContactText.setVisibility(View.GONE);
			mContactListView.setVisibility(View.VISIBLE);
		}

		// Posted so focus is requested after layout: the list takes focus first, and the search
		// bar takes it back if a query is still present.
		mContactListView.post(new Runnable() {
			@Override
			public void run() {
				mContactListView.requestFocus();
				if (isSearching())
					mSearchInputBar.requestFocus();
			}
		});
	}

	@Override
	protected void onPause() {
		// Hides the keyboard before pausing, while the focused view still has a window token.
		hideSoftKeybord();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContactListView.unRegisterScreenLockListener();
		// Unregistering stops cache callbacks from reaching a destroyed activity; the executor is
		// nulled so later text changes submit nothing.
		ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
		if (mExecutorService != null) {
			mExecutorService.shutdown();
			mExecutorService = null;
		}
		VcardContactUtils.getInstance().DestoryDialog();
	}

	private void initView() {
		// The app config is updated only when GlobalConfig.NOT_AGREEMENT is false.
		if (!GlobalConfig.NOT_AGREEMENT) {
			ApplicationUtils.updateConfig(this);
		}
		ContactsCache.getInstance().addOnCacheUpdatedListener(this);

		mSearchInputBar = (EditText) findViewById(R.id.contact_search_bar);
		mSearchInputBar.setOnFocusChangeListener(this);
		mSearchIcon = (ImageView) findViewById(R.id.contact_search_btn);
		mContactListView = (ContactListView) findViewById(R.id.contact_list_view);
		mResultLayout = (LinearLayout) findViewById(R.id.asp_search_count_layout);
		mResultText = (TextView) findViewById(R.id.asp_search_count_text);
		noContactText = (TextView) findViewById(R.id.asp_no_contact_text);

		mContactListView.registerScreenLockListener();
		// Both adapters share the list view; the normal adapter is attached now and refreshData
		// swaps in the search adapter when a query starts.
		mAdapter = new ContactListAdapter(mContext, mContactListView);
		if (mSearchAdapter == null) {
			mSearchAdapter = new ContactSearchAdapter(mContext,
					mContactListView);
		}
		mContactListView.setAdapter(mAdapter, false);
		mSearchAdapter.setContactListView(mContactListView);
		mContactListView.setItemEventListener(this);
		mContactListView.setOnScrollListener(this);
		mContactListView.addListener();

		// 设置字母索引栏
		mIndexBarView = mContactListView.getInderBarView();
		mIndexBarView.setHideStar(true);
		mIndexBarView.setIndexWordHightLight(true);
		mExpIndexView = mContactListView.getExpIndexView();
		mExpIndexView.setHideStar(true);
		mIndexPopView = mContactListView.getIndexPopView();
		mIndexBarView.setIndexPopView(mIndexPopView);

		mSearchInputBar.setHint(mSearchBarHint);
		mSearchInputBar.addTextChangedListener(this);

		// mSearchBtn and mSearchIcon look up the same view id; onClick acts only on mSearchDelBtn,
		// so a tap on this button has no effect here.
		mSearchBtn = (ImageView) findViewById(R.id.contact_search_btn);
		mSearchBtn.setOnClickListener(this);
		mSearchDelBtn = (ImageButton) findViewById(R.id.contact_search_del_btn);
		mSearchDelBtn.setOnClickListener(this);
		// mSearchWord is null on a fresh start, so the delete button starts hidden.
		if (!TextUtils.isEmpty(mSearchWord)) {
			mSearchDelBtn.setVisibility(View.VISIBLE);
		} else {
			mSearchDelBtn.setVisibility(View.GONE);
		}
	}

	private void initVar() {
		this.mContext = this;
		this.isSetSearchAdapter = false;

		// Kept so it can be forwarded to the edit screen in onContactItemClick.
		phoneNumber = getIntent().getStringExtra("phone");
		Set<String> key = getIntent().getExtras().keySet();
		// Each extra's string value overwrites ringToneUri, so it ends up holding the value of the
		// last key the set yields.
		for (String string : key) {
			ringToneUri = getIntent().getExtras().getString(string);
		}

		IntentFilter f = new IntentFilter("quit_searching");
		// The receiver is registered on the activity context for the "quit_searching" action.
		mContext.registerReceiver(mReceiver, f);
	}

	private void contactListViewRequestFocus() {
		mContactListView.post(new Runnable() {
			@Override
			public void run() {
				// Focusable-in-touch-mode lets the list take focus from the search bar, which
				// makes isSearchState false afterwards.
				mContactListView.setFocusableInTouchMode(true);
				mContactListView.requestFocus();
			}
		});
	}

	private static String VCARD_EXPORT = "vcard_export";
	private static String RAWCONTACT_ID = "rawcontact_id";
	private static String VCARD_SELECT_CONTACT = "vcard_select_contact";
	private static String VCARD_INPORT_COMBINE = "vcard_inport_combine";
	private VcardCombineContactDialog dialog;
	/**
	 * Raw id of the contact that the cached combine dialog was built for.
	 */
	private int dialogRawId;

	/**
	 * 初始化标题
	 */
	private void initActionBar() {
		mActionBar = getIcloudActionBar();
		mActionBar.setNavigationMode(5);
		mActionBar.setDisplayAsUpBackBtn("取消", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mActionBar.setDisplayAsUpTitle("选择联系人");
	}
	
	/**
	 * "clase" closes the dialog and drops its rows; "sure" finishes the activity from a new
	 * thread. Both branches dismiss and null mDialog.
	 */
	private View.OnClickListener butListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RawContact rawContact = new RawContact();
			int viewId = v.getId();
			if (viewId == R.id.clase) {
				mList.clear();
				mDialog.dismiss();
				mDialog = null;
			} else if (viewId == R.id.sure) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						AddToContactActivity.this.finish();
					}
				});
				thread.start();
				mDialog.dismiss();
				mDialog = null;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first sets RESULT_OK with an "_address" extra; the default handling then
		// runs as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			intent.putExtra("_address", "陌生人");
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
		}
	};

	private AdapterView.OnItemClickListener mLister = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			boolean mIsClickSure = false;
			// Toggles the tapped row. Then rows 0 to mList.size()-1 are scanned, and the confirm
			// button is enabled if any is checked. Example: with 3 rows and row 1 turned on, the
			// scan stops at 1 and enables the button.
			if (mapCheck.get(String.valueOf(position)))
				mapCheck.put(String.valueOf(position), false);
			else
				mapCheck.put(String.valueOf(position), true);

			for (int i = 0; i < mList.size(); i++) {
				if (mapCheck.get(String.valueOf(i))) {
					mIsClickSure = true;
					break;
				}
			}
			mDialog.setClickableButton(mIsClickSure);

			mVcardAdapter.setIsCheckMap(mapCheck);
			mVcardAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 17 is the edit screen started in onContactItemClick. Its result is passed on,
		// and this screen closes unless the data says "back_to_list". With null data the result is
		// still passed on, but the screen stays open.
		if (requestCode == 17) {
			setResult(resultCode, data);
			if (data != null) {
				boolean flag = data.getBooleanExtra("back_to_list", false);
				if (!flag)
					finish();
			}

		}
		if (requestCode == 16) {
			if (resultCode == CODE_RINGTONG) {
				finish();
			}
		}
	}

	private String phoneNumber;
	private String ringToneUri;

	/**
	 * 选择联系人
	 * 
	 * @param context
	 * @param phone
	 *            手机号
	 * @return
	 */
	public static Intent createIntent(Context context, String phone) {
		// Intent for the default mode, where a tapped contact opens its edit screen with this
		// phone number added.
		Intent intent = new Intent(context, AddToContactActivity.class);
		intent.putExtra("phone", phone);
		return intent;
	}

	/**
	 * 导出名片
	 * 
	 * @param context
	 * @return
	 */
	public static Intent createVcardIntent(Context context, String phone) {
		Intent intent = new Intent(context, AddToContactActivity.class);
		// The export path in onContactItemClick runs only when the value stored here equals
		// VCARD_EXPORT.
		intent.putExtra(VCARD_SELECT_CONTACT, phone);
		return intent;
	}

	/**
	 * Vcard导入
	 * 
	 * @param context
	 * @return
	 */
	public static Intent createCombineIntent(Context context, String title,
			String VCARD_STRING) {
		// The combine dialog appears only when title equals VCARD_INPORT_COMBINE and VCARD_STRING
		// is non-empty.
		Intent intent = new Intent(context, AddToContactActivity.class);
		intent.putExtra(VCARD_SELECT_CONTACT, title);
		intent.putExtra("VCARD_STRING", VCARD_STRING);
		return intent;
	}

	@Override
	public void onBackPressed() {
		// Back during a search clears the text, which runs afterTextChanged. It also restores the
		// normal list and hides the keyboard before the default back handling runs.
		if (isSearching() || isSearchState()) {
			// if in searching state, quit search state first
			clearSearchContent();
			if (isSetSearchAdapter) {
				mContactListView.showSearchListview(false);
				isSetSearchAdapter = false;
			}

			hideSoftInput();
			mContactListView.setFocusableInTouchMode(true);
			mContactListView.requestFocus();
			setSearchState(true);
		}
		super.onBackPressed();
	}

	private void setSearchBarHint(GroupKind group) {
		// The group argument is not read. The count is the size of the list the view currently
		// holds, so 42 shown contacts give "搜索42位联系人".
		mSearchBarHint = "搜索"
				+ mContactListView.getContactList().size() + "位联系人";
		mSearchInputBar.setHint(mSearchBarHint);
	}

	public void refreshData() {

		// The base list is the cache narrowed to the raw ids that ContactAccessor reports.
		ContactList cacheList = ContactsCache.getInstance().getContactList();
		cacheList = cacheList.searchContactByRawId(ContactAccessor
				.getInstance().getRawContactIds());
		boolean isSearching = isSearching();

		// configure listview to fit for searching and normal state
		if (isSearching) {
			if (!isSetSearchAdapter) {
				mContactListView.showSearchListview(true);
				mContactListView.setAdapter(mSearchAdapter, true);
				this.isSetSearchAdapter = true;
			}
			cacheList = mSearchList;
			mIndexBarView.setVisibility(View.GONE);

			if (cacheList.isEmpty()) {
			}

			mContactListView.setSelection(0);

		} else {
			mIndexBarView.setVisibility(View.VISIBLE);
			// The size check keeps the index in range; the letter shown is the upper-cased pinyin
			// index key of the first visible contact.
			if (cacheList.size() > firstVisibleItem) {
				SimpleContact contact = cacheList.get(firstVisibleItem);
				mIndexBarView.setIndexWordPosition(contact.getPinyin()
						.getIndexKey().toUpperCase());
			}
		}

		GroupList groupList = GroupsCache.getInstance().getGroupList();
		GroupKind group = null;
		// Group filtering applies only with no query and a non-zero mGroupId; an id not found in
		// the group list is reset to 0.
		if (groupList != null && mGroupId != 0 && !isSearching) {
			group = groupList.getById(mGroupId);
			List<Integer> contactRawIds = null;
			if (group != null) {
				contactRawIds = group.getContactRawIdList();
			} else {
				mGroupId = 0;
			}

			if (contactRawIds != null) {
				cacheList = cacheList.searchContactByRawId(contactRawIds);
			}
		}

		// Must come before setSearchBarHint, which reads the size of the list set here.
		mContactListView.setDataList(cacheList, true);

		setSearchBarHint(group);
		mContactListView.setHeightLightKeyWords(mSearchWord);

		String resultStr;
		// The count line appears only while the bar is focused, a query is active and nothing
		// matched, for example "共找到0名联系人".
		if (isSearchState() && isSearching) {
			if (cacheList.size() == 0) {
				mResultLayout.setVisibility(View.VISIBLE);
				resultStr = "共找到" + cacheList.size() + "名联系人";
				mResultText.setText(resultStr);
			} else {
				mResultLayout.setVisibility(View.GONE);
			}
		} else {
			mResultLayout.setVisibility(View.GONE);
		}

		// An empty result shows the empty view only while searching; a non-empty result always
		// hides it.
		if (cacheList.isEmpty()) {
			if (isSearching) {
				mContactListView.showEmptyView(false);
			}
		} else
			mContactListView.hideEmptyView();
	}

	/**
	 * True when a non-empty query exists, whatever the focus.
	 */
	public boolean isSearching() {
		return !TextUtils.isEmpty(mSearchWord);
	}

	public boolean isSearchState() {
		// True when the search bar has focus, whatever its text; false before the views are bound.
		return mSearchInputBar != null ? mSearchInputBar.isFocused() : false;
	}

	@Override
	public void onClick(View view) {

		if (view == mSearchDelBtn) {
			clearSearchContent();
		}
	}

	private void clearSearchContent() {
		mSearchInputBar.setText("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		// Text over 100 characters is cut to the first 100. setText calls this method again with
		// 100 characters, which takes the else branch and starts the search. Example: pasting 105
		// characters keeps 100 with the cursor at the end.
		if (s.toString().length() > 100) {
			BaseToast.makeText(mContext, "你输入的字符已达到上限", 1000).show();
			mSearchInputBar.setText(s.toString().substring(0, 100));
			// 设置光标在最后
			mSearchInputBar.setSelection(100);
		} else {

			// Trimming means whitespace-only text counts as no query.
			mSearchWord = s.toString().trim();
			if (mSearchWord.length() > 0) {
				mSearchDelBtn.setVisibility(View.VISIBLE);
			} else {
				mSearchDelBtn.setVisibility(View.GONE);
			}

			// The untrimmed text is compared, so only a focused and truly empty bar takes this
			// direct refresh. Other cases submit a search, and an empty query there yields an
			// empty result followed by a normal-list refresh.
			if (isSearchState() && s.toString().equals("")) {
				mContactListView.hideEmptyView();
				if (isSetSearchAdapter) {
					mContactListView.showSearchListview(false);
					isSetSearchAdapter = false;
				}
				refreshData();
			} else {
				// cancel stops only a task that has not finished; results it already posted still
				// apply, and the single thread keeps newer results last.
				cancelSearchFuture();
				if (mExecutorService != null) {
					searchFuture = mExecutorService
							.submit(new AsyncSearchRunnable(mSearchWord));
				}
			}
		}
	}

	private void cancelSearchFuture() {

		if (searchFuture != null && !searchFuture.isDone()) {
			searchFuture.cancel(true);
		}
	}

	private class AsyncSearchRunnable implements Runnable {
		private String mQueryString;

		public AsyncSearchRunnable(String queryString) {
			mQueryString = queryString;
		}

		@Override
		public void run() {
			ContactList results = new ContactList();
			// An empty query skips the search and posts an empty list; otherwise the pinyin search
			// runs over the whole cache on the executor thread.
			if (!TextUtils.isEmpty(mQueryString)) {
				results.addAll(SearchUtility.searchContactListByNormalPinyin(
						mQueryString, ContactsCache.getInstance()
								.getContactList(), false, false));
			}
			final ContactList finalresults = results;
			// mSearchList is changed and refreshData is called only on the UI thread, so the list
			// view never sees a half-filled list.
			AddToContactActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AddToContactActivity.this.mSearchList.clear();
					AddToContactActivity.this.mSearchList.addAll(finalresults);
					AddToContactActivity.this.refreshData();
				}
			});
		}
	}

	@Override
	public void onContactItemClick(SimpleContact contact, int position,
			boolean isOnNameArea, View checkBox) {
		// The mode extra is read again on each tap: export, combine, or by default edit.
		resultIntentString = getIntent().getStringExtra(VCARD_SELECT_CONTACT);
		if (!TextUtils.isEmpty(resultIntentString)
				&& resultIntentString.equals(VCARD_EXPORT)) { // 名片导出
			// Export loads the full detail by raw id, narrowed to int, and opens the share flow.
			DetailContact mData = ContactAccessor.getInstance().getDetailContact(
					(int) contact.getRawId()); // 加载成员数据

			VcardContactUtils.getInstance()
					.startShareVcard(this, "发送名片给朋友", mData, null, 0);

		} else if (!TextUtils.isEmpty(resultIntentString)
				&& resultIntentString.equals(VCARD_INPORT_COMBINE)) {
			// 合并名片
			String vcard_string = getIntent().getStringExtra("VCARD_STRING");
			if (!TextUtils.isEmpty(vcard_string)) {
				// The dialog is reused only while the same contact is clicked; another contact
				// gets a new dialog with its own raw id.
				if (dialog == null || dialogRawId != (int) contact.getRawId()) {
					dialogRawId = (int) contact.getRawId();
					dialog = new VcardCombineContactDialog(mContext, "联系人详情",
							vcard_string, dialogRawId,
							mContext.getContentResolver());
				}
				// Outside-touch cancel and the window animation are set again on each show,
				// whether the dialog is new or reused.
				dialog.setCanceledOnTouchOutside(true);
				dialog.getWindow().setWindowAnimations(
						R.style.asp_menuAnimation);
				dialog.show();
			}
		} else {
			// 编辑联系人
			Intent intent = ContactAccessor.getInstance().getEditContactIntent(
					(int) contact.getRawId());
			if (!TextUtils.isEmpty(phoneNumber)) {
				intent.putExtra("phone", phoneNumber);
			}
			startActivityForResult(intent, 17);
		}
	}

	@Override
	public boolean onContactItemLongClick(SimpleContact contact, int position,
			boolean onNameArea, View itemView) {
		// Returning false leaves long presses unconsumed.
		return false;
	}

	@Override
	public void onContactItemSelected(int position, SparseBooleanArray selected,
			View itemView) {

	}

	@Override
	public void onContactsMassSelection(SparseBooleanArray selected) {

	}

	@Override
	public void onCacheUpdated(ArrayList<?> object, boolean isError) {
		// The callback may come from a loader thread, so view changes and refreshData are posted
		// to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean empty = ContactsCache.getInstance().getContactList().size() == 0;
				noContactText.setVisibility(empty ? View.VISIBLE : View.GONE);
				mContactListView.setVisibility(empty ? View.GONE : View.VISIBLE);
				AddToContactActivity.this.refreshData();
			}
		});
	}

	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		if (v != null) {
			// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown explicitly; hideSoftKeybord
			// passes 0 instead.
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void hideSoftKeybord() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Dragging and flinging both hide the keyboard. Focus moves to the list only when no query
		// is active, so the search bar stays focused during a search.
		switch (scrollState) {
		// 手指拖动滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			hideSoftInput();
			if (!isSearching()) {
				mContactListView.requestFocus();
			}
			break;
		// 惯性滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			hideSoftInput();
			if (!isSearching()) {
				mContactListView.requestFocus();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored for refreshData's index-letter highlight.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// refreshSearchUI has an empty body, so focus changes cause no UI update here.
		refreshSearchUI(hasFocus);
	}

	public void refreshSearchUI(boolean hasFocus) {
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including those from dialogs and results, plays the slide-down exit
		// animation.
		overridePendingTransition(R.anim.asp_activity_finish_down_in,
				R.anim.asp_activity_finish_down_out);
	}

}
