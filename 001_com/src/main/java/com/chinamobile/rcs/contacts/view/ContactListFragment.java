/*
 * Shows the contact list screen: a searchable, letter-indexed list with a bottom bar for adding
 * contacts and a "more" menu. In onResume the fragment registers itself with the contact, group
 * and top-20 caches, and each cache update writes the current search word back into the search
 * bar. That text change drives the rest: with the bar focused and empty it calls refreshData
 * directly, and otherwise it queues a search on a single background thread, which posts its result
 * back to the UI thread and calls refreshData. refreshData chooses the source list, applies group
 * and raw-id filters, snapshots the list for later searches, and switches between the normal and
 * search adapters. Long-pressing a row opens a menu to call, message, star or unstar, or add or
 * remove the contact from the blacklist. Listeners added in onResume are removed in onPause, and
 * the broadcast receiver registered in onCreateView is unregistered in onDestroyView.
 */
package com.chinamobile.rcs.contacts.view;

import com.cmcc.cmrcs.android.widget.BaseToast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.zxing.qrcode.activity.CaptureActivity;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.adapter.ContactListAdapter;
import com.chinamobile.rcs.contacts.adapter.ContactSearchAdapter;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.data.Top20DataCache;
import com.chinamobile.rcs.contacts.data.simcard.MultiSimCardAccessor;
import com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.setting.RepeatMainActivity;
import com.chinamobile.rcs.contacts.sync.RCSLoginActivity;
import com.chinamobile.rcs.contacts.sync.SyncActivity;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.welravio.rcs.business.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The fragment is its own text watcher, click, focus and scroll listener, cache listener,
 * row-event listener and pop-menu listener, so most events arrive as methods on this one object.
 */
@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class ContactListFragment extends ICloudFragment implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
		AbsListView.OnScrollListener, CacheLoader.OnCacheUpdatedListener<ArrayList<?>>,
		ContactListView.ContactItemEventListener, ContactListView.onScollInterface,
		IcloudActionBarPopNavi.OnPopNaviItemClickListener {

	/**
	 * List types for mListType: refreshData reads the full contact list only for TYPE_CONTACT_LIST
	 * and the good-contact list for any other value, including the default 0.
	 */
	public static final int TYPE_GOOD_CONTACT_LIST = 0;
	public static final int TYPE_CONTACT_LIST = 1;
	/**
	 * Static and shared across instances. showContextMenu resets it to 0, and it is set to the
	 * contact's raw id when the contact is starred outside search while the list is scrolled
	 * within the header and starred rows.
	 */
	public static int starredContactId = 0;

	/**
	 * Values of viewNum handled by OnPopNaviClick for the menu opened from the more button. Any
	 * other value falls to the default branch and does nothing.
	 */
	public static final int POP_ITEM_SCANNING_CODE = 0;
	public static final int POP_ITEM_CONTACT_ARRANGE = 1;
	public static final int POP_ITEM_BACKUP = 2;
	public static final int POP_ITEM_BLACK_LIST = 3;
	public static final int POP_ITEM_IMPORT_SIM_CONTACT = 4;

	/**
	 * Tested only against TYPE_CONTACT_LIST, so any other value selects the good-contact list.
	 */
	private int mListType = TYPE_GOOD_CONTACT_LIST;

	// 请求码
	private static final int REQUEST_CODE_ADD_GROUP_MEMBER = 0;
	/**
	 * Request code for the new-contact screen. onActivityResult uses it to open the detail page of
	 * the created contact.
	 */
	private static final int TYPE_CREATE_CONTACT = 2;

	// 日志
	private static final String TAG = "ContactsListFragment";

	// 变量
	private ExecutorService mExecutorService = Executors
			.newSingleThreadExecutor();
	/**
	 * Result of the latest search. Only the search runnables' UI-thread callbacks write it, and
	 * refreshData shows it whenever isSearching is true.
	 */
	private ContactList mSearchList;
	/**
	 * Trimmed search text. clearSearchContent sets it to null, and isSearching treats null and ""
	 * alike as not searching.
	 */
	private String mSearchWord;
	/**
	 * Snapshot of the normal list that both search runnables read from. It is locked on its own
	 * monitor because refreshData rebuilds it on the UI thread while a background search may be
	 * copying it.
	 */
	private final ContactList mOrginContactList = new ContactList();
	/**
	 * Handle of the most recently submitted search, so the next keystroke can cancel it.
	 */
	private Future<?> searchFuture = null;
	/**
	 * Selection flags taken from the list view in onPause while selection mode is active.
	 */
	private SparseBooleanArray mSelectionStates;
	/**
	 * Group filter for refreshData. 0 means no group, and it is reset to 0 when the group id no
	 * longer exists in GroupsCache.
	 */
	private int mGroupId;

	private boolean isDisplayCheckBox = false;
	private SparseBooleanArray sparseBooleanArray;
	private boolean mActionModeStart = false;
	private boolean isInitActionBar = true;
	/**
	 * Whether the list view currently shows mSearchAdapter. The swap to it happens once per search
	 * session, and the flag is cleared wherever the normal list is restored.
	 */
	private boolean isSetSearchAdapter;
	/**
	 * Only the first onResume uses the cached lists directly. Later resumes just restart contact
	 * loading.
	 */
	private boolean mFirstLoad = true;

	/**
	 * Optional raw-id whitelist. When set, refreshData narrows the non-search list to these
	 * contacts.
	 */
	private ArrayList<Integer> mDisplayContactRawIds;// 显示联系人ID
	private GroupList mGroupList;

	// UI
	private View mView;
	private ContactListView mContactListView;
	private IndexBarView mIndexBarView;
	private ExpIndexView mExpIndexView;
	private IndexPopView mIndexPopView;
	private EditText mSearchInputBar;
	private ImageView mSearchIcon;
	private ImageButton mSearchDelBtn;

	private RelativeLayout mAddNewContact;

	private ContactListAdapter mAdapter;
	private ContactList mContactList;

	private ContactSearchAdapter mSearchAdapter;
	private IcloudActionBarPopNavi morePopNavi;
	private Context mContext;
	private RecordHistorAdapter mRecordHistorAdapter;
	private LayoutInflater mInflater;
	private LinearLayout mResultLayout;
	private TextView mResultText;
	private MyListDialog mListDialog;
	private MyVcardListDialog mDialog;

	private LinearLayout searchLayout;
	/**
	 * Chooses in refreshData whether this fragment listens to search-bar focus changes, which
	 * drive refreshSearchUI.
	 */
	private boolean isHideActionBarWhenSearching = true;
	/**
	 * When true (the default), typing runs the advanced search and the hint shows the total
	 * contact count. Otherwise the plain pinyin search runs.
	 */
	private boolean mAdvancedSearchState = true;
	private boolean isDisplayTop = false; // 是否显示顶部选项列表，默认为否
	private LinearLayout bottomBar;
	private boolean isShowBottomBar = false;
	private RelativeLayout defaultLayout;
	private Button defaultButton;
	private LinearLayout addLayout;
	private RelativeLayout moreLayout;
	private ArrayList<String> moreList = new ArrayList<String>();
	/**
	 * Slide-in animation for the bottom bar, built in initBottomBar and reused by several callers.
	 */
	private TranslateAnimation translateIn;
	private boolean isSearchLayout = false;
	/**
	 * Index in the starred list of a contact waiting to be removed after unstarring, or -1 when
	 * none. refreshData or the end of the remove animation consumes it, whichever runs first.
	 */
	private int removePosition = -1;

	/**
	 * Read back by callers that need to know whether search focus changes are being tracked.
	 */
	public boolean isHideActionBarWhenSearching() {
		return isHideActionBarWhenSearching;
	}

	public void setHideActionBarWhenSearching(
			boolean isHideActionBarWhenSearching) {
		this.isHideActionBarWhenSearching = isHideActionBarWhenSearching;
	}

	private boolean isInit = false;

	// 监听器
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Handles the "quit_searching" broadcast registered in initVar.
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only an empty, focused search bar gives up focus and the keyboard, so a typed query
			// stays on screen. The list's fling is stopped in every case.
			if (isSearchState() && !isSearching()) {
				contactListViewRequestFocus();
				hideSoftKeybord();
			}
			stop(mContactListView.getListView());
		}

	};
	private Field mFlingEndField;
	private Method mFlingEndMethod;

	/**
	 * Halts a running fling by reaching AbsListView's private mFlingRunnable field and calling its
	 * endFling method through reflection.
	 */
	private void stop(ListView contactListView) {
		try {
			// The field and method are looked up again on every call. Any lookup failure leaves
			// mFlingEndMethod null, so the invoke step is skipped.
			mFlingEndField = AbsListView.class.getDeclaredField("mFlingRunnable");
			mFlingEndField.setAccessible(true);
			mFlingEndMethod = mFlingEndField.getType().getDeclaredMethod(
					"endFling");
			mFlingEndMethod.setAccessible(true);
		} catch (Exception e) {
			mFlingEndMethod = null;
		}
		if (mFlingEndMethod != null) {
			try {
				// Failures during the call itself, for example when no fling runnable exists, are
				// ignored, so the broadcast handler never throws from here.
				mFlingEndMethod.invoke(mFlingEndField.get(contactListView));
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Second contact-cache listener. On every real change it stores the good-contact list in
	 * Top20DataCache, which onResume and refreshData fall back to while the main cache is empty or
	 * unloaded.
	 */
	CacheLoader.OnCacheUpdatedListener<ArrayList<?>> contactCacheListener = new CacheLoader.OnCacheUpdatedListener<ArrayList<?>>() {
		@Override
		public void onCacheUpdated(ArrayList<?> data, boolean isChanged) {
				if (isChanged) {
					Top20DataCache.getInstance().saveData(
							ContactsCache.getInstance().getGoodContactList());
				}
		}
	};

	@Override
	public boolean onMenuPressed() {
		// mActionModeStart is never set to true in this class, so this always reports false.
		return this.mActionModeStart;
	}
	ArrayList<Integer> mSelectedRawIds = null;
	/**
	 * 索引栏高度
	 */
	private int mIndexHeight = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view must be inflated before initView, which looks up every child in mView. initVar
		// then registers the broadcast receiver.
		mInflater = inflater;
		mView = inflater.inflate(R.layout.asp_contact_list_activity, container,
				false);
		mContext = getActivity();
		initView();
		initVar();
		return mView;
	}

	/**
	 * 初始化变量
	 */
	private void initVar() {
		// Receiver for the "quit_searching" action. It is unregistered in onDestroyView, so the
		// two must stay paired.
		IntentFilter filter = new IntentFilter("quit_searching");
		getActivity().registerReceiver(this.mReceiver, filter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Consumes every option item without acting on it.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each listener added here has a matching removal in onPause, so no cache calls back into
		// a paused fragment.
		ContactsCache.getInstance().addOnCacheUpdatedListener(this);
		GroupsCache.getInstance().addOnCacheUpdatedListener(this);
		// Group loading runs only while the fragment is resumed. onPause stops it.
		GroupsCache.getInstance().startLoading();
		Top20DataCache.getInstance().addOnCacheUpdatedListener(this);
		ContactsCache.getInstance().addOnCacheUpdatedListener(
				contactCacheListener);
		// On the first resume, an unloaded cache shows the top-20 list at once; a loaded cache is
		// pushed through both listeners as changed, filling the search bar and refreshing the
		// top-20 copy.
		if (mFirstLoad) {
			mFirstLoad = false;
			if (ContactsCache.getInstance().isUnLoaded()) {
				Handler handler = new Handler();

				// The Handler belongs to the calling main thread, and posting at the front of the
				// queue shows the top-20 list before other pending UI messages.
				handler.postAtFrontOfQueue(new Runnable() {
					public void run() {
						mContactList = Top20DataCache.getInstance()
								.getContactList();
						mContactListView.setDataList(mContactList, false);
					}
				});

			} else {
				this.onCacheUpdated(ContactsCache.getInstance()
						.getContactList(), true);
				contactCacheListener.onCacheUpdated(ContactsCache.getInstance()
						.getContactList(), true);
			}
		} else {
			// On later resumes the contacts are reloaded, and the listeners added above receive
			// the result.
			ContactsCache.getInstance().startLoading();
		}
	}

	/**
	 * Posted so the focus change runs after the current event or layout pass.
	 * Focusable-in-touch-mode must be set first or requestFocus has no effect while touching.
	 */
	public void contactListViewRequestFocus() {
		mContactListView.post(new Runnable() {

			@Override
			public void run() {
				mContactListView.setFocusableInTouchMode(true);
				mContactListView.requestFocus();

			}
		});
	}

	/**
	 * Posted for the same reason as contactListViewRequestFocus, so focus moves after the current
	 * event finishes.
	 */
	public void searchInputBarRequestFocus() {
		mSearchInputBar.post(new Runnable() {

			@Override
			public void run() {
				mSearchInputBar.setFocusable(true);
				mSearchInputBar.requestFocus();
			}
		});
	}

	public boolean isSearchInputBarFocused() {
		return mSearchInputBar.isFocused();
	}

	@Override
	public void onPause() {
		// Keyboard, bottom bar and index pop-ups are hidden before the listeners are removed, so
		// no pop-up outlives the visible screen.
		hideSoftKeybord();
		bottomBar.setVisibility(View.GONE);
		mIndexPopView.hidePopView();
		mExpIndexView.dismiss();
		super.onPause();
		ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
		ContactsCache.getInstance().removeOnCacheUpdatedListener(
				contactCacheListener);
		GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
		GroupsCache.getInstance().stopLoading();
		Top20DataCache.getInstance().removeOnCacheUpdatedListener(this);

		// Selection flags are copied only while selection mode is on.
		if (mContactListView.isSelectionState()) {
			mSelectionStates = mContactListView.getSelectionStates();
		}
		// A focused but empty search bar is reset on pause: focus returns to the list and the
		// bottom bar's slide-in starts if the bar is hidden.
		if(isSearchState() && !isSearching()){ 
			hideSoftInput();
			contactListViewRequestFocus();
			if (bottomBar.getVisibility() == View.GONE) {
				bottomBar.startAnimation(translateIn);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public boolean isInitActionBar() {
		return this.isInitActionBar;
	}

	public void setInitActionBar(boolean isInit) {
		this.isInitActionBar = isInit;
	}

	/**
	 * The flag is stored as well, so initView applies it to a list view created later. The null
	 * check covers calls made before onCreateView.
	 */
	public void setSelectionState(boolean isDisplayCheckBox) {
		this.isDisplayCheckBox = isDisplayCheckBox;
		if (mContactListView != null) {
			mContactListView.setSelectionState(isDisplayCheckBox);
		}
	}

	/**
	 * Only stored. initView hands it to the list view, so it takes effect only when set before the
	 * view is created.
	 */
	public void setSelectionState(SparseBooleanArray sparseBooleanArray) {
		this.sparseBooleanArray = sparseBooleanArray;
	}

	public void setActionModeState(boolean state) {
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The screen-lock listener registered here is removed in onDestroyView.
		mContactListView = (ContactListView) mView
				.findViewById(R.id.contact_list_view);
		mContactListView.registerScreenLockListener();
		mContactListView.setParentLayout(mView
				.findViewById(R.id.asp_all_contentview_container));
		mAddNewContact = (RelativeLayout) mView
				.findViewById(R.id.btn_add_new_contact);
		mAddNewContact.setOnClickListener(this);

		// Adapters are created only once and survive view recreation. Both are re-pointed at the
		// new list view on the following lines.
		if (mAdapter == null) {
			mAdapter = new ContactListAdapter(getActivity(), mContactListView);
		}

		if (mSearchAdapter == null) {
			mSearchAdapter = new ContactSearchAdapter(getActivity(),
					mContactListView);
		}
		mAdapter.setContactListView(mContactListView);
		mSearchAdapter.setContactListView(mContactListView);

		// first initialize
		isShowBottomBar = false;
		// Every view starts on the normal adapter with a footer. refreshData swaps in the search
		// adapter once a search word exists.
		mContactListView.addFootView();
		mContactListView.setAdapter(mAdapter, false);
		this.isSetSearchAdapter = false;
		mContactListView.setSelectionState(isDisplayCheckBox);

		mContactListView.setItemEventListener(this);
		mContactListView.setOnScrollListener(this);
		mContactListView.addListener();
		// Applies any selection flags passed in through setSelectionState(SparseBooleanArray)
		// before the view existed.
		mContactListView.setSelectionState(sparseBooleanArray);

		mIndexBarView = mContactListView.getInderBarView();
		mIndexBarView.setVisibility(View.VISIBLE);
		mIndexBarView.setIndexWordHightLight(true);
		// A height of 0 keeps the index bar's default spacing.
		if (this.mIndexHeight != 0) {
			mIndexBarView.setIndexSpanHeight(mIndexHeight);
		}
		mExpIndexView = mContactListView.getExpIndexView();
		mIndexPopView = mContactListView.getIndexPopView();
		mIndexBarView.setIndexPopView(mIndexPopView);
		// setSearchLayout must be called before onCreateView for this background to apply.
		if(isSearchLayout){
			mView.findViewById(R.id.search_bar_layout).setBackgroundResource(R.drawable.asp_contact_search_bar_bg2);
		}
		searchLayout = (LinearLayout) mView.findViewById(R.id.searchLayout);
		mSearchInputBar = (EditText) mView
				.findViewById(R.id.contact_search_bar);
		mResultLayout = (LinearLayout) mView
				.findViewById(R.id.asp_search_count_layout);

		mResultText = (TextView) mView
				.findViewById(R.id.asp_search_count_text);

		// The fragment watches its own search field, so every edit goes through afterTextChanged.
		mSearchInputBar.addTextChangedListener(this);
		mSearchInputBar.setOnClickListener(this);
		mContactListView.setSearchEdit(mSearchInputBar);
		mSearchIcon = (ImageView) mView.findViewById(R.id.contact_search_btn);

		mSearchDelBtn = (ImageButton) mView
				.findViewById(R.id.contact_search_del_btn);
		mSearchDelBtn.setOnClickListener(this);
		// Runs last because initBottomBar looks up views in mView and attaches this fragment to
		// the list view.
		initBottomBar();
	}

	private void showSettingDefault() {
	}

	public void setPtrEnabled(boolean isEnabled) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.setHasOptionsMenu(true);
	}

	private void initBottomBar() {
		// Relative-to-self y moves from 1 to 0, so the bar starts one full height below its
		// resting place and slides up into view over 300 ms.
		this.translateIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		this.translateIn.setDuration(300);
		bottomBar = (LinearLayout) mView.findViewById(R.id.bottomBar);
		mContactListView.setScollInterface(this);
		addLayout = (LinearLayout) mView.findViewById(R.id.addLayout);
		moreLayout = (RelativeLayout) mView.findViewById(R.id.moreLayout);
		// Starts hidden, since isShowBottomBar is reset to false in initView.
		if (!isShowBottomBar) {
			bottomBar.setVisibility(View.GONE);
		}

		bottomBar.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
	}

	/**
	 * Cancels with interruption, and only when a previous search is still pending or running.
	 */
	private void cancelSearchFuture() {
		if (this.searchFuture != null && !this.searchFuture.isDone()) {
			this.searchFuture.cancel(true);
		}
	}

	@Override
	public void onCacheUpdated(ArrayList<?> data, final boolean isChanged) {
		if (data instanceof ContactList) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Contact updates reach the view only when the data changed or the list
						// view is still empty.
						if (isChanged
								|| mContactListView.getContactList().isEmpty()) {
							mSearchInputBar.setText(mSearchWord);
							mSearchInputBar.setSelection(mSearchWord.length());

						}
					}
				});
			}
		} else if (data instanceof GroupList) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Group updates are always applied. The text rewrite then refreshes the
						// list with the new group data.
						mGroupList = GroupsCache.getInstance().getGroupList();
						mSearchInputBar.setText(mSearchWord);
						mSearchInputBar.setSelection(mSearchWord.length());
					}
				});
			}
		}
	}

	/**
	 * 刷新数据。 同步操作
	 */
	public synchronized void refreshData() {

		// Rebuilds the displayed list in this order: pick the source list, fall back to top-20 if
		// it is empty, apply the group filter, snapshot for search, swap in the search results or
		// apply the raw-id filter, then apply any pending starred removal, sort and bind. It is
		// synchronized, so overlapping calls do not interleave.
		ContactList contactList = null;
		GroupKind currentGroup = null;
		boolean isSetNormalAdapter = true;
		ArrayList<Integer> myRawContacts = null;
		// refreshSearchUI is reached only through this focus listener, so with the flag off, focus
		// changes no longer touch the footer or bottom bar.
		if (isHideActionBarWhenSearching) {
			mSearchInputBar.setOnFocusChangeListener(this);
		} else {
			mSearchInputBar.setOnFocusChangeListener(null);
		}
		if (mListType == TYPE_CONTACT_LIST) {
			mContactList = ContactsCache.getInstance().getContactList();
		} else {
			mContactList = ContactsCache.getInstance().getGoodContactList();
		}

		// While the main cache is empty, the copy kept in Top20DataCache is shown instead.
		if (mContactList.isEmpty()) {
			mContactList = Top20DataCache.getInstance().getContactList();
		}
		GroupList groups = GroupsCache.getInstance().getGroupList();
		// Example: mGroupId 5 with member raw ids [3, 7] limits the list to those two contacts
		// from the full list. If group 5 is missing, mGroupId becomes 0 and the list is left as it
		// was.
		if (groups != null && mGroupId != 0) {
			currentGroup = groups.getById(mGroupId);
			if (currentGroup != null) {
				ArrayList<Integer> groupRawIds = new ArrayList<Integer>(currentGroup
						.getContactRawIdList());
				myRawContacts = groupRawIds;
				LogUtils.e(TAG, "group id:" + currentGroup.getGroupId() +
						" | group name:" + currentGroup.getName() + " | in group ids:"
						+ groupRawIds);
			} else {
				mGroupId = 0;
			}
			if (myRawContacts != null) {
				contactList = ContactsCache.getInstance().getContactList()
						.searchContactByRawId(myRawContacts);
				mContactList = contactList;
			}
		}

		// The snapshot is taken before search results replace mContactList, so searches always run
		// over the unfiltered normal list.
		setOrginContactList();

		// The first refresh with a search word switches the list view to the search adapter and
		// hides the index bar. Each refresh jumps back to the top row.
		if (isSearching()) {
			LogUtils.e(TAG, "isSearching:size:" + mContactList.size());
			if (!isSetSearchAdapter) {
				mContactListView.showSearchListview(true);
				mContactListView.setAdapter(mSearchAdapter, true);
				this.isSetSearchAdapter = true;

			}
			isSetNormalAdapter = false;
			mContactList = this.mSearchList;
			LogUtils.e(TAG, "SearchList size:" + mContactList.size());
			mIndexBarView.setVisibility(View.GONE);
			if (mContactList.isEmpty()) {

			}
			mContactListView.setSelection(0);
		} else {
			mIndexBarView.setVisibility(View.VISIBLE);
		}

		// The raw-id whitelist applies only outside search, so search results can include contacts
		// outside it.
		if (!isSearching()) {
			if (mDisplayContactRawIds != null) {
				mContactList = mContactList
						.searchContactByRawId(mDisplayContactRawIds);
			}
		}
		LogUtils.e(TAG, "contactList:" + mContactList.size());
		// An empty search result shows the empty view. An empty normal list leaves the empty view
		// as it was.
		if (mContactList.isEmpty()) {
			if (isSearching()) {
				mContactListView.showEmptyView(false);
			}
		} else {
			mContactListView.hideEmptyView();
		}

		// Applies a removal from doRemoveAnimation that has not yet finished, then clears it so
		// the animation's end handler does not remove a second row.
		if (removePosition >= 0) {
			mContactList.remove(removePosition);
			removePosition = -1;
		}
		// The flag tells the sort whether this is the normal list or search results.
		ApplicationUtils.blackListSortBottom(mContactList, isSetNormalAdapter);
		mContactListView.setDataList(mContactList, isSetNormalAdapter);
		setSearchBarHint(currentGroup);
		mContactListView.setHeightLightKeyWords(this.mSearchWord);
		// A focused search with no hits shows the result line with a count of 0, and every other
		// case hides it.
		if (isSearchState() && isSearching()) {
			if (mContactList.size() == 0) {
				mResultLayout.setVisibility(View.VISIBLE);
				mResultText.setText("共找到" + 0 + "名联系人");
			} else {
				mResultLayout.setVisibility(View.GONE);
			}
		} else {
			mResultLayout.setVisibility(View.GONE);
		}

		refreshSelectionState();
		if (getActivity() != null && getActivity().getIntent() != null) {
		}

	}

	/**
	 * Null, "" and text that trimmed to "" all count as not searching.
	 */
	public boolean isSearching() {
		return TextUtils.isEmpty(mSearchWord) ? false : true;
	}

	/**
	 * Search state means the search bar has focus, whether or not anything has been typed.
	 */
	public boolean isSearchState() {
		if (mSearchInputBar != null) {
			return mSearchInputBar.isFocused();
		}
		return false;
	}

	/**
	 * Clearing, refilling and rebuilding the cache all happen under the lock, so a background
	 * search never copies a half-built list.
	 */
	private void setOrginContactList() {
		synchronized (mOrginContactList) {
			mOrginContactList.clear();
			mOrginContactList.addAll(mContactList
				.getNormalList());
			mOrginContactList.createCache();
		}
	}

	/**
	 * In advanced mode, which is the default, the hint shows the total contact count. The other
	 * branches only compute local values and change nothing on screen.
	 */
	private void setSearchBarHint(GroupKind currentGroup) {
		if (mAdvancedSearchState) {
			setAdvancedSearchHint();
		} else if (currentGroup != null && currentGroup.getGroupId() != 0) {
			String groupName = currentGroup.getName();
			if (!TextUtils.isEmpty(groupName))
				groupName = groupName.replace("\n", "");
			String groupNameHint = null;
			if (groupName.length() > 15) {
				groupNameHint = groupName.substring(0, 8) + "...";
			}
		} else {
			if (ContactsCache.getInstance().isUnLoaded()) {
			} else {
				int contactCount = mContactListView.getContactList().size()
						- ContactsCache.getInstance()
								.getStarredContactListSize();
			}
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput() {
		// Hides the keyboard for whichever view holds focus. An empty search bar also loses focus,
		// which ends search state.
		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = getActivity().getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		if (isSearchState() && !isSearching()) {
			mSearchInputBar.clearFocus();
		}
	}

	/**
	 * Unlike hideSoftInput, this passes flag 0 and leaves search-bar focus alone.
	 */
	private void hideSoftKeybord() {
		InputMethodManager inputManger = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getActivity().getCurrentFocus();
		if (view != null) {

			inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	/**
	 * Shows the bottom bar only when it is hidden and the search bar is not focused. Add and more
	 * are not clickable while the slide-in runs.
	 */
	private void showBottomBar() {
		if (bottomBar != null && bottomBar.getVisibility() == View.GONE
				&& !isSearchState()) {
	        translateIn.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					addLayout.setClickable(false);
					moreLayout.setClickable(false);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					addLayout.setClickable(true);
					moreLayout.setClickable(true);
				}
			});
			bottomBar.startAnimation(this.translateIn);
			bottomBar.setVisibility(View.VISIBLE);
		}
	
	}

	/**
	 * Absolute y moves from 0 to the bar's height, so the bar slides down out of view. x stays at
	 * its left edge, and the overshoot interpolator adds a small bounce.
	 */
	private void hideBottomBar() {
		Animation translateOut = new TranslateAnimation(bottomBar.getLeft(),
				bottomBar.getLeft(), 0, bottomBar.getHeight());
		translateOut.setDuration(300);
		translateOut.setInterpolator(new OvershootInterpolator(0.6f));
		translateOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				addLayout.setClickable(false);
				moreLayout.setClickable(false);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				addLayout.setClickable(true);
				moreLayout.setClickable(true);
			}
		});
		// Runs only when the bar is visible and the search bar has no focus. Otherwise the
		// animation is built but never started.
		if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE
				&& !isSearchState()) {
			bottomBar.startAnimation(translateOut);
			bottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.e("zjx", "scrollState=" + scrollState);
		// Any scroll hides the keyboard. Without a search word, the list also takes focus so the
		// empty search bar gives it up.
		switch (scrollState) {
		case SCROLL_STATE_FLING:
		case SCROLL_STATE_TOUCH_SCROLL:
			hideSoftInput();
			if (!isSearching()) {
				mContactListView.requestFocus();
			}
			break;
		case SCROLL_STATE_IDLE:

			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		// Any edit to the search text closes the expanded index view first.
		if (mExpIndexView != null) {
			mExpIndexView.setVisibility(View.GONE);
			mExpIndexView.dismiss();
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: pasting 120 characters shows a limit toast and cuts the text to 100 with the
		// cursor at the end. That setText fires this method again, and the 100-character text then
		// takes the else branch and is searched.
		if (s.toString().length() > 100) {
			BaseToast.makeText(mContext, "您输入的字符已达到上限", 1000).show();
			mSearchInputBar.setText(s.toString().substring(0, 100));
			mSearchInputBar.setSelection(100);
		} else {
			// Trimming means whitespace-only input counts as not searching, so the delete button
			// hides and the add-contact row returns.
			mSearchWord = s.toString().trim();
			if (!TextUtils.isEmpty(mSearchWord)) {
				mSearchDelBtn.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.GONE);
				mIndexPopView.hidePopView();
				mAddNewContact.setVisibility(View.GONE);
			} else {
				mSearchDelBtn.setVisibility(View.GONE);
				mAddNewContact.setVisibility(View.VISIBLE);
			}
			// A literally empty, focused bar restores the normal adapter and refreshes at once.
			// Any other text, including whitespace only, goes through a background search.
			if (isSearchState() && s.toString().equals("")) {
				mContactListView.hideEmptyView();
				if (isSetSearchAdapter) {
					mContactListView.showSearchListview(false);
					this.isSetSearchAdapter = false;
				}
				refreshData();
			} else {
				// Tasks run one at a time in submit order, so the newest result is always posted
				// last, even if an older search finishes before it can be cancelled.
				cancelSearchFuture();
				if (mAdvancedSearchState) {
					this.searchFuture = this.mExecutorService
							.submit(new AsyncAdvancedSearchRunnable(mSearchWord));
				} else {
					this.searchFuture = this.mExecutorService
							.submit(new AsyncSearchRunnable(mSearchWord));
				}
			}
		}
	}

	/**
	 * Plain search: matches the query by pinyin against a copy of mOrginContactList and hands the
	 * result to refreshData on the UI thread.
	 */
	private class AsyncSearchRunnable implements Runnable {

		private String mQueryString;

		public AsyncSearchRunnable(String queryString) {
			this.mQueryString = queryString;
		}

		@Override
		public void run() {
			final ContactList searchResultList = new ContactList();
			if (!TextUtils.isEmpty(mQueryString)) {
				ContactList orgList = new ContactList();
				// The copy is made under the snapshot's lock, and matching then runs on the copy
				// without holding it.
				synchronized (mOrginContactList) {
					orgList.addAll(mOrginContactList);
				}
				searchResultList.addAll(SearchUtility
						.searchContactListByNormalPinyin(mQueryString, orgList,
								false, true));
			}
			// Once the fragment is detached the result is dropped.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mSearchList = searchResultList;
						refreshData();
					}
				});
			}
		}

	}

	/**
	 * Advanced search. It differs from AsyncSearchRunnable only in copying through
	 * CopyFromContactList and matching with searchContactAdvanced, which also needs the activity.
	 */
	private class AsyncAdvancedSearchRunnable implements Runnable {

		private String mQueryString;

		public AsyncAdvancedSearchRunnable(String queryString) {
			this.mQueryString = queryString;
		}

		@Override
		public void run() {
			final ContactList searchResultList = new ContactList();
			if (!TextUtils.isEmpty(mQueryString)) {
				ContactList orgList = new ContactList();
				synchronized (mOrginContactList) {
					orgList.CopyFromContactList(mOrginContactList);
				}
				searchResultList.addAll(SearchUtility.searchContactAdvanced(
						getActivity(), mQueryString, orgList, false));
			}
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mSearchList = searchResultList;
						refreshData();
					}
				});
			}
		}

	}

	public ContactListView getContactListView() {
		return this.mContactListView;
	}

	/**
	 * A tap opens the contact's detail screen, except in selection mode, where the list view
	 * handles the tap.
	 */
	@Override
	public void onContactItemClick(SimpleContact contact, int position,
			boolean longClick, View view) {
		 LogUtils.e(TAG, "onContactItemClick");
		if (!mContactListView.isSelectionState()) {
			Intent intent = ContactDetailNoCallLogActivity.createIntent(getActivity(),
					(int) contact.getRawId());
			intent.putExtra(
					ACTIVITY_ANIMATION_TYPE_TAG,
					ACTIVITY_ANIMATION_LEFT_RIGHT);
			startActivity(intent);
		}
	}

	@Override
	public boolean onContactItemLongClick(SimpleContact contact, int position,
			boolean longClick, View view) {
		// Always consumes the long press after opening the context menu.
		showContextMenu(contact,view);
		return true;
	}

	/**
	 * Builds the four-item long-press menu from getContextMenuItemLabel, titled with the contact's
	 * name, and runs the chosen action.
	 */
	private void showContextMenu(final SimpleContact contact,final View v) {
		ContactListFragment.starredContactId = 0;

		List<String> list = getContextMenuItemLabel(contact);
		if (list.size() == 1) {
			return;
		}
		mListDialog = new MyListDialog(mContext, list, contact.getName());
		mListDialog.setShowTitle(true);
		mListDialog.setListener(new MyListDialog.MyItemClickListener() {

			@Override
			public void OnItemClick(View view, int viewNum) {
				// Menu positions map to: 0 call, 1 message, 2 toggle star, 3 add to or remove from
				// the blacklist. These follow the label order in getContextMenuItemLabel.
				switch (viewNum) {
				case 0:
					action(contact, 0);
					break;
				case 1:
					action(contact, 1);
					break;
				case 2:
					// In both branches saveStarred is given the starred value from before the
					// change. While searching, the row updates in place; otherwise it shrinks out
					// of the starred section first.
					if (contact.getStarred() == 1) {
						BaseToast.makeText(mContext, "已取消星标联系人", Toast.LENGTH_SHORT)
								.show();
						if(isSetSearchAdapter){
	                          ContactUtils.saveStarred((int) contact.getRawId(),
	  								contact.getStarred());
	  						contact.setStarred(0);
						}else{
							doRemoveAnimation(contact,v);
						}
					
					} else {
						BaseToast.makeText(mContext, "已标为星标联系人", Toast.LENGTH_SHORT)
								.show();
						// Records the contact only outside search and when the first visible row
						// lies within the header and starred area.
						if (!isSetSearchAdapter) {// 非搜索状态
							if (mContactListView.getFirstVisiableItem() <= mContactListView
									.getHeadViewCounts()
									+ ContactsCache.getInstance()
											.getStarredContactListSize()) {
								ContactListFragment.starredContactId = (int) contact
										.getRawId();
							}
						}
						ContactUtils.saveStarred((int) contact.getRawId(),
								contact.getStarred());
						contact.setStarred(1);
					}

					break;
				case 3:
					if (BlackWhiteListDBManager.isInBlacklistOrNot(contact)) {
						deleteBlacklist(contact);
					} else {
						action(contact, 2);
					}
					break;
				}

			}

		});
		mListDialog.setCanceledOnTouchOutside(true);
		mListDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		mListDialog.show();
	}

	/**
	 * Shrinks an unstarred row to nothing around its center over 800 ms, then removes it from the
	 * starred section and saves the change.
	 */
	private void doRemoveAnimation(final SimpleContact contact,final View v) {
		Animation animation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, 1, 0.5f, 1, 0.5f );
		animation.setDuration(800);
		ContactList starredContactList = mContactList.getStarredContactList();
		int i;
		for (i=0;i<starredContactList.size();i++){
			if(starredContactList.get(i).getRawId() == contact.getRawId()){
				break;
			}
		}
		// not found among the starred contacts
		if (i >= starredContactList.size()) {
			i = -1;
		}
		// Stored in the field as well, so a refreshData that runs during the animation removes the
		// row once and clears the pending index.
		removePosition = i;
		final int StarredContactPosition = i;
		
		animation.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
		       // The row is removed here only if refreshData has not already done it. The adapter
		       // is then rebound and the list refreshed.
		       if (mContactList != null) {
						if (removePosition >= 0) {
							mContactList.remove(StarredContactPosition);
							removePosition = -1;
						}
						mAdapter.changeDataSet(mContactList);
						mContactListView.notifyDataSetChanged();
						// When the last starred contact goes, the index bar moves its highlight to
						// the first contact's index letter, using the cache count from before the
						// save below.
						if(ContactsCache.getInstance().getStarredContactListSize() - 1 <= 0 && mContactList.size() > 0){
							mIndexBarView.setIndexWordPosition(mContactList.get(0).getPinyin().getIndexKey().toUpperCase());
						}
						// The star change is saved only after the animation ends, so the cache
						// does not reorder the list mid-animation.
						ContactUtils.saveStarred((int) contact.getRawId(),
								contact.getStarred());
				       }
			}
			
		});
		// For contact type 2 the passed row view is animated directly. For other rows the child
		// view is found from the scroll position.
		if(contact.getContactType() == 2){
			((ContactListItem)v).getContactLayout().startAnimation(animation);
		}else{
			int first = mContactListView.getFirstVisiableItem();
            int headViewCounts = mContactListView.getHeadViewCounts();
			// The child index equals the adapter position (headers + star index) minus the first
			// visible position. Example: 1 header, first visible 0, star index 2 gives child 3.
			if(first <= headViewCounts + StarredContactPosition){
				if(first < headViewCounts){
					mContactListView.getListView().getChildAt(StarredContactPosition + headViewCounts - first).findViewById(R.id.contactLayout).startAnimation(animation);
				}else if(first < headViewCounts + starredContactList.size()){
					mContactListView.getListView().getChildAt(StarredContactPosition - (first - headViewCounts)).findViewById(R.id.contactLayout).startAnimation(animation);
				}else{
					mContactListView.getListView().getChildAt(StarredContactPosition).findViewById(R.id.contactLayout).startAnimation(animation);
				}
			}else{ 
				removePosition = -1;
				ContactUtils.saveStarred((int) contact.getRawId(),
						contact.getStarred());
			}
		} 
	}

	/**
	 * Always returns four fixed labels in the order call, message, star, blacklist. Slots 2 and 3
	 * change with the current starred and blacklist state.
	 */
	private List<String> getContextMenuItemLabel(SimpleContact contact) {

		boolean isInBlacklist = BlackWhiteListDBManager
				.isInBlacklistOrNot(contact);
		List<String> itemList = new ArrayList<String>();

		String[] items = new String[] { "拨打电话", "发消息", "收藏", "添加到黑名单" };
		if (isInBlacklist) {
			items[3] = "移出黑名单";
		} else {
			items[3] = "添加到黑名单";
		}

		if (contact.getStarred() == 1) {
			items[2] = "取消星标联系人";
		} else {
			items[2] = "标为星标联系人";
		}
		itemList = Arrays.asList(items);
		return itemList;
	}

	/**
	 * Removes the contact's numbers from the blacklist. With several numbers the user picks one,
	 * with one it is handled directly, and with none nothing happens.
	 */
	private void deleteBlacklist(final SimpleContact contact) {
		int addressCount = contact.getAddressCount();
		if (addressCount > 1) {
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < addressCount; i++) {
				list.add(contact.getAddress(i).getNumber());
			}
			mDialog = new MyVcardListDialog(mContext, list, "请选择号码");
			mDialog.setListener(new MyVcardListDialog.MyVcardItemClickListener() {

				@Override
				public void OnItemClick(View view, int position) {
					String number = contact.getAddress(position).getNumber();
					long id = contact.getRawId();
					// Only a number that isNeedIntercept reports is deleted. A nonzero return
					// counts as success and redraws the list.
					if (BlackWhiteListDBManager.isNeedIntercept(number)) {
						long isSuccess = BlackWhiteListDBManager
								.deleteBlackWhiteListByNumber(
										(int) id,
										number, 0);
						if (isSuccess != 0) {
							BaseToast.makeText(mContext, "移出成功",
									Toast.LENGTH_SHORT).show();
							mContactListView.notifyDataSetChanged();
						} else {
							BaseToast.makeText(mContext, "移出失败",
									Toast.LENGTH_SHORT).show();
						}

					}
	
					mDialog.dismiss();
				
				}
			});
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.show();
		} else if (addressCount == 1) {
			if (BlackWhiteListDBManager.isNeedIntercept(contact.getAddress(0)
					.getNumber())) {
				long isSuccess = BlackWhiteListDBManager
						.deleteBlackWhiteListByNumber(
								(int) contact.getId(),
								contact.getAddress(0).getNumber(),
								0);
				if (isSuccess != 0) {
					BaseToast.makeText(mContext, "移出成功", Toast.LENGTH_SHORT)
							.show();
					mContactListView.notifyDataSetChanged();
				} else {
					BaseToast.makeText(mContext, "移出失败", Toast.LENGTH_SHORT)
							.show();
				}

			}
		}
	}

	/**
	 * Adds a number to the blacklist and reports the result code: 0 failed, 1 added (the list is
	 * redrawn), 2 already present. An empty number does nothing.
	 */
	private void addBlackList(String number, int contactId, String displayName) {
		if (!TextUtils.isEmpty(number)) {
			int result = BlackWhiteListDBManager.addBlackList(number, contactId,
					displayName);
			if (result == 0) {
				BaseToast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT)
						.show();
			} else if (result == 1) {
				BaseToast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT)
						.show();
				mContactListView.notifyDataSetChanged();
			} else if (result == 2) {
				BaseToast.makeText(mContext, "已存在黑名单", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	/**
	 * type 0 calls, 1 starts a message, and any other value adds the chosen number to the
	 * blacklist. Several numbers open a picker whose title depends on type, and a contact without
	 * numbers gets a toast.
	 */
	private void action(final SimpleContact contact, final int type) {
		int addressCount = contact.getAddressCount();
		if (addressCount > 1) {
			final List<String> list = new ArrayList<String>();
			for (int i = 0; i < addressCount; i++) {
				list.add(contact.getAddress(i).getNumber());
			}
			String hitString = "请选择号码";
			if (type == 0) {
				hitString = "选择一个要拨打的号码";
			} else if (type == 1) {
				hitString = "选择一个要发信息的号码";
			}
			mDialog = new MyVcardListDialog(mContext, list, hitString);
			mDialog.setListener(new MyVcardListDialog.MyVcardItemClickListener() {

				@Override
				public void OnItemClick(View view, int position) {
					System.out.println("view:" + view.getId() + ":position:"
							+ position);
					if (type == 0) {
						System.out.println("call");
						ChinasoftInterface.getInstance().startCallNumber(
								mContext, list.get(position).toString());
					} else if (type == 1) {
						ChinasoftInterface.getInstance().startNewMsg(mContext,
								list.get(position).toString());
					} else {
						addBlackList(list.get(position).toString(),
								(int) contact.getId(), contact.getName());
					}

					mDialog.dismiss();

				}
			});
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.show();
		} else if (addressCount == 1) {
			if (type == 0) {
				ChinasoftInterface.getInstance().startCallNumber(mContext,
						contact.getAddress(0).getNumber());
			} else if (type == 1) {
				ChinasoftInterface.getInstance().startNewMsg(mContext,
						contact.getAddress(0).getNumber());
			} else {
				addBlackList(contact.getAddress(0).getNumber(),
						(int) contact.getId(), contact.getName());
			}
		} else {
			BaseToast.makeText(mContext, "该联系人没号码", 1000).show();
		}
	}

	public void refreshSelectionState() {

	}

	/**
	 * Returns true unless some contact's raw id is unselected in the list view's selection flags.
	 * A null or empty list counts as all selected.
	 */
	public boolean isSelectAll() {
		if (mContactList != null)
			for (int i = 0; i < mContactList.size(); i++) {
				if (!mContactListView.getSelectionStates().get(
						(int) mContactList.get(i).getRawId())) {
					return false;
				}
			}
		return true;
	}

	@Override
	public void onContactItemSelected(int count, SparseBooleanArray states,
			View view) {
		LogUtils.e(TAG, "onContactItemSelected");
		refreshSelectionState();
	}

	@Override
	public void onContactsMassSelection(SparseBooleanArray states) {
		LogUtils.e(TAG, "onContactsMassSelection");
		refreshSelectionState();
	}

	public void setContactListType(int type) {
		this.mListType = type;
	}

	/**
	 * Each clickable view is identified by id. The delete button clears the search, the add
	 * controls open a new-contact screen, and the more button opens the pop menu.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contact_search_del_btn) {// 清空内容
			clearSearchContent();
		} else if (v.getId() == R.id.contact_search_bar) {
		} else if (v.getId() == R.id.contact_search_cancel_btn) {// 取消
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is toggled only while the input method is active, before back handling
			// resets the search.
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
			onBackPressed();
		} else if (v.getId() == R.id.addLayout) {
			Intent intent = EditContactActivity.createIntent(mContext);
			intent.setAction(Intent.ACTION_INSERT);
			intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG,
					ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
			startActivityForResult(intent, TYPE_CREATE_CONTACT);
		} else if (v.getId() == R.id.moreLayout) {
			// The menu is rebuilt on every click from the string array. It is anchored at the
			// bottom right and raised by the view's height minus 10 dp.
			moreList.clear();
            moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.iab_contact_more)));
			IcloudActionBarPopNavi morePopNavi = new IcloudActionBarPopNavi(
					getActivity());
			morePopNavi.setAnimationStyle(R.style.asp_popupAnimation);
			morePopNavi.setShowIcon(true);
			morePopNavi.changeDataSource(moreList);
			morePopNavi.setOnPopNaviItemClickListener(this);
			morePopNavi.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, 0,
					v.getHeight()
							- ApplicationUtils.dip2px(mContext, 10));
		} else if (v.getId() == R.id.btn_add_new_contact) {
			Intent intent = EditContactActivity.createIntent(mContext);
			intent.setAction(Intent.ACTION_INSERT);
			intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG,
					ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
			startActivityForResult(intent, TYPE_CREATE_CONTACT);
			// Index pop-ups are closed so they do not remain over the new screen.
			mExpIndexView.dismiss();
			mIndexPopView.hidePopView();
		}
	}

	@Override
	public void OnPopNaviClick(int viewNum) {
		switch (viewNum) {
		case POP_ITEM_SCANNING_CODE:
			 Intent intent = new Intent(mContext, CaptureActivity.class);
			 intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
			 ACTIVITY_ANIMATION_LEFT_RIGHT);
			 startActivity(intent);
			break;
		case POP_ITEM_CONTACT_ARRANGE:
			Intent arrangeintent = new Intent();
			arrangeintent.setClass(mContext, RepeatMainActivity.class);
			arrangeintent.putExtra(
					ACTIVITY_ANIMATION_TYPE_TAG,
					ACTIVITY_ANIMATION_LEFT_RIGHT);
			startActivity(arrangeintent);
			break;
		case POP_ITEM_BACKUP:
			String tokenExpireTime = ApplicationUtils.getTokenExpireTime(mContext);
			LogUtils.i("logintokenexpiretime", tokenExpireTime);
			// Backup opens only when a login is stored and the token time check passes. Otherwise
			// the login screen opens.
			if (ApplicationUtils.getLogin(mContext) && ApplicationUtils.isexpiretime(tokenExpireTime)) {
				Intent intent2 = new Intent(mContext, SyncActivity.class);
				intent2.putExtra(
						ACTIVITY_ANIMATION_TYPE_TAG,
						ACTIVITY_ANIMATION_LEFT_RIGHT);
				startActivity(intent2);
			}else{
				Intent intent2 = new Intent(mContext, RCSLoginActivity.class);
				intent2.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
						ACTIVITY_ANIMATION_LEFT_RIGHT);
				startActivity(intent2);
			}
			
			break;
		case POP_ITEM_BLACK_LIST:
			Intent i = BlackListMainActivity.createIntent(mContext, 0);
			i.putExtra(
					ACTIVITY_ANIMATION_TYPE_TAG,
					ACTIVITY_ANIMATION_LEFT_RIGHT);
			startActivity(i);
			break;
		case POP_ITEM_IMPORT_SIM_CONTACT:
			showImportSIMCardDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the SIM import dialog but shows it only when a SIM is present. The import runs on a
	 * new thread, and every outcome dismisses the progress dialog on the UI thread.
	 */
	private void showImportSIMCardDialog() {
		HintsDialog dialog = new HintsDialog(getActivity(), "导入SIM卡联系人", "将SIM卡联系人导入到手机本地");
		dialog.setButton(new BaseDialog.ButtonListener() {

			private RCSProgressDialog hintdialog;

			@Override
			public void OnPositiveButtonClickListener(String inputText) {

				hintdialog = new RCSProgressDialog(mContext, "导入中...");
				hintdialog.setCancelable(false);
				hintdialog.show();
				// The activity is captured on the UI thread before the worker starts, so the
				// worker does not call getActivity itself.
				final Activity activity = getActivity();
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (MultiSimCardAccessor.getInstance()
								.getSimContactCounts(1) == 0) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									hintdialog.dismiss();
									BaseToast.makeText(activity, "SIM卡联系人为空",
											Toast.LENGTH_SHORT).show();
								}
							});

						} else {
							int number = MultiSimCardAccessor.getInstance()
									.importSimContacts(1);

							// Import result 1 means success and 0 shows the message asking to
							// check the contacts permission. Any other value shows a general
							// failure message.
							if (number == 1) {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										hintdialog.dismiss();
										BaseToast.makeText(mContext, "已导入",
												1000).show();
									}
								});
							} else if (number == 0) {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										hintdialog.dismiss();
										BaseToast
												.makeText(mContext,
														"导入联系人失败，请检查是否禁止了联系人权限",
														1000)
												.show();
									}
								});
							} else {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										hintdialog.dismiss();

										BaseToast.makeText(mContext,
												"导入联系人失败", 1000)
												.show();
									}
								});
							}

						}
					}
				}).start();
			}

		}, R.string.btn_import_contact, R.string.cancel);

		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
		// No dialog is shown without a SIM; a toast appears instead.
		if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			BaseToast.makeText(getActivity(), "无SIM卡无法导入", Toast.LENGTH_SHORT)
					.show();
		} else {
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	/**
	 * The condition reduces to "searching or focused": the footer is kept and the search bar takes
	 * focus. Otherwise the footer is added again and the bottom bar slides in if hidden and no
	 * word is typed.
	 */
	public void refreshSearchUI(boolean hasFocus) {
		if (isSearching() || (!isSearching() && hasFocus)) {
			if (!mContactListView.hasFootView()) {
				mContactListView.addFootView();
			}
			mSearchInputBar.requestFocus();
		} else {
			mContactListView.addFootView();
			if (bottomBar.getVisibility() == View.GONE && !isSearching()) {
				bottomBar.startAnimation(translateIn);
			}
		}
	}

	/**
	 * 设置搜索框文字
	 */
	public void setAdvancedSearchHint() {
		// Counts the full cache list, not what is shown, so the hint ignores group and raw-id
		// filters.
		int contactCount = ContactsCache.getInstance().getContactList().size();
		this.mSearchInputBar.setHint("搜索" + contactCount + "位联系人");
	}

	/**
	 * 清空搜索框
	 */
	public void clearSearchContent() {
		// setText("") then fires afterTextChanged, which sets the word to "" and, while the bar is
		// focused, restores the normal list.
		this.mSearchWord = null;
		if (mSearchInputBar != null) {
			mSearchInputBar.setText("");
		}
	}

	@SuppressWarnings("unchecked")
	private void addMember(final Intent data) {
	}


	/**
	 * 设置显示指定成员
	 */
	public void setDisplayContactRawIds(ArrayList<Integer> rawIdArray) {
		this.mDisplayContactRawIds = rawIdArray;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. For a new contact, the "_id" extra opens its detail
		// page, and -1 means no id was returned.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
            //添加成员
			case REQUEST_CODE_ADD_GROUP_MEMBER:
				addMember(data);
				break;
			case TYPE_CREATE_CONTACT:
				int contactId = data.getIntExtra("_id", -1);
				if(contactId != -1){
					Intent i = new Intent(mContext, ContactDetailNoCallLogActivity.class);
					i.putExtra("_id", contactId);
					startActivity(i);
				}
				break;

			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.e(TAG, "onDestroyView");
		// Paired with initVar and initView. The receiver and the screen-lock listener must both be
		// released here.
		getActivity().unregisterReceiver(mReceiver);
		mContactListView.unRegisterScreenLockListener();
	}

	public boolean isDisplayTop() {
		return isDisplayTop;
	}

	public void setDisplayTop(boolean isDisplayTop) {
		this.isDisplayTop = isDisplayTop;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Attached only when isHideActionBarWhenSearching is set (see refreshData).
		refreshSearchUI(hasFocus);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back in search state clears the text, restores the normal adapter, hides the keyboard,
		// returns focus to the list and tells the activity to update its search state.
		if (isSearchState() || isSearching()) {
			clearSearchContent();
			if (isSetSearchAdapter) {
				mContactListView.showSearchListview(false);
				this.isSetSearchAdapter = false;
			}
			hideSoftInput();
			contactListViewRequestFocus();
			((ICloudActivity) getActivity()).setSearchState(true);
			if (bottomBar.getVisibility() == View.GONE) {
				bottomBar.startAnimation(translateIn);
			}
		}
	}

	@Override
	public void onTabChange() {
		super.onTabChange();
		// Switching tabs always drops the current search and closes the more menu if it is held in
		// the field.
		clearSearchContent();
		if (morePopNavi != null && morePopNavi.isShowing()) {
			morePopNavi.dismiss();
		}
	}

	/**
	 * Search-history entry: a keyword plus a mode, where type 1 is shown as advanced search.
	 * hashCode adds type to the name's hash, so name must not be null.
	 */
	class KeyWorld {
		public String name;
		public int type;

		@Override
		public int hashCode() {
			return name.hashCode() + type;
		}
	}

	/**
	 * Renders mData as history rows, with advanced entries (type 1) in green and the rest in grey.
	 * Without an inflater it returns convertView unchanged, which may be null.
	 */
	public class RecordHistorAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (mInflater != null) {
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.asp_contact_list_item_history, null);
				}
				TextView keywordsText = (TextView) convertView
						.findViewById(R.id.search_keywords_txt);
				TextView modeText = (TextView) convertView
						.findViewById(R.id.search_mode_txt);
				KeyWorld kW = mData.get(position);
				keywordsText.setText(mData.get(position).name);
				if (kW.type == 1) {
					modeText.setText("高级搜索");
					modeText.setTextColor(0xff46b391);
					keywordsText.setTextColor(0xff46b391);
				} else {
					modeText.setText("普通搜索");
					modeText.setTextColor(0xff8994a0);
					keywordsText.setTextColor(0xff8994a0);
				}
			}
			return convertView;
		}
	}

	/**
	 * History storage: mData keeps the display order for RecordHistorAdapter, and mDataKey maps
	 * strings to entries.
	 */
	private Hashtable<String, KeyWorld> mDataKey = new Hashtable<String, KeyWorld>();
	private LinkedList<KeyWorld> mData = new LinkedList<KeyWorld>();

	/**
	 * Read in initView, so it must be set before the view is created.
	 */
	public void setSearchLayout(boolean isSearchLayout) {
		this.isSearchLayout = isSearchLayout;
	}

	public void setIndexSpanHeight(int height) {
		this.mIndexHeight = height;
	}

	public void setIndexBarHideStar(boolean hideStar){
	}

	public void setGroupId(int groupId){
		mGroupId = groupId;
	}

	/**
	 * Reports false until the list view exists.
	 */
	public boolean isSelectionState() {
		return mContactListView != null ? mContactListView.isSelectionState() : false;
	}

	public void showBottomBarOnBack() {
		if (bottomBar != null && bottomBar.getVisibility() == View.GONE
				&& !isSearching()) {
			
		}
	}

	@Override
	public void hideBottom() {
	}

	@Override
	public void showBottom() {
	}

	/**
	 * Forwards touches to the long-press menu dialog if one has been created, and always returns
	 * false.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
        if(mListDialog != null){
        	mListDialog.dispatchTouchEvent(event);
        }
		
		return false;
	}

	public boolean isDialogHidden(){
		// True when no menu dialog has been created yet.
		return mListDialog==null?true:mListDialog.isHidden();
	}

}
