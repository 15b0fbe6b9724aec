/*
 * Shows a searchable contact list from which the user picks contacts, configured by extras on the
 * hosting activity's intent. onCreateView reads those extras, wires the list view, its two
 * adapters and the search bar, and registers a broadcast receiver. onResume subscribes to the
 * contact, group and top-20 caches and onPause unsubscribes. refreshData builds what is shown: a
 * base list, with recent and starred contacts prepended, filtered by regexes and excluded numbers,
 * or replaced by search results while a search word is set. Each edit of the search bar cancels
 * the previous search task and submits a new one to a single background thread. That task posts
 * its result back to the UI thread, where it is stored in mSearchList and refreshData runs again.
 */
package com.chinamobile.rcs.contacts.contactSelection.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.GroupListActivity;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.contactSelection.ContactSelectionActivity;
import com.chinamobile.rcs.contacts.contactSelection.adapter.ContactSelectionListAdapter;
import com.chinamobile.rcs.contacts.contactSelection.adapter.SelectionContactSearchAdapter;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.data.Top20DataCache;
import com.chinamobile.rcs.contacts.data.simcard.MultiSimCardAccessor;
import com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.setting.RepeatMainActivity;
import com.chinamobile.rcs.contacts.sync.RCSLoginActivity;
import com.chinamobile.rcs.contacts.sync.SyncActivity;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactPhotoLoader;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.GroupMemberSortComparator;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ExpIndexView;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.ICloudFragment;
import com.chinamobile.rcs.contacts.view.IndexBarView;
import com.chinamobile.rcs.contacts.view.IndexPopView;
import com.chinamobile.rcs.contacts.view.ProgressDialog;
import com.chinamobile.rcs.contacts.view.VcardCombineContactDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopAdapter;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.welravio.rcs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ContactSelectionFragment extends ICloudFragment implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
		AbsListView.OnScrollListener,
		ContactSelectiontListView.ContactItemEventListener,
		CacheLoader.OnCacheUpdatedListener<ArrayList<?>>,
		IcloudActionBarPopNavi.OnPopNaviItemClickListener {

	/**
	 * Search keyword paired with a mode; RecordHistorAdapter shows type 1 as advanced search and
	 * any other type as normal search. Only hashCode is overridden, so hash-based collections
	 * still compare two instances by identity.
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
	 * Passed to setContactListType; refreshData reloads its base list from ContactsCache only when
	 * the type is TYPE_CONTACT_LIST.
	 */
	public static final int TYPE_GOOD_CONTACT_LIST = 0;
	public static final int TYPE_CONTACT_LIST = 1;
	/**
	 * Ids handled by OnPopNaviClick; POP_ITEM_SEND_MSG has no case there and falls to the default
	 * branch.
	 */
	public static final int POP_ITEM_SEND_MSG = 0;
	public static final int POP_ITEM_CONTACT_ARRANGE = 1;
	public static final int POP_ITEM_BACKUP = 2;
	public static final int POP_ITEM_BLACK_LIST = 3;
	public static final int POP_ITEM_IMPORT_SIM_CONTACT = 4;

	private boolean isShowThreeTabs;
	private boolean isShowTowTabs;
	/**
	 * Intent-supplied regexes applied only to the recent contacts, and only in multi-number mode;
	 * the main list is filtered with the regexes returned by the activity's getters instead.
	 */
	private String number_regex;
	private String filter_regex;
	private String mSearchBarHint;
	private static final String TAG = "ContactsListFragment";
	private int mListType = TYPE_GOOD_CONTACT_LIST;
	/**
	 * One worker thread, so search tasks run one at a time in the order they were submitted.
	 */
	private ExecutorService mExecutorService = Executors
			.newSingleThreadExecutor();

	private View mView;
	private ContactSelectiontListView mContactListView;
	private ExpIndexView mExpIndexView;
	private IndexPopView mIndexPopView;
	private IndexBarView mIndexBarView;
	private ContactSelectionListAdapter mAdapter;
	private String mSearchWord;
	/**
	 * Backing data for RecordHistorAdapter, read by position.
	 */
	private LinkedList<KeyWorld> mData = new LinkedList<KeyWorld>();
	private Hashtable<String, KeyWorld> mDataKey = new Hashtable<String, KeyWorld>();
	private EditText mSearchInputBar;
	private ImageButton mSearchDelBtn;
	private RelativeLayout loading_layout;
	private TextView no_contact_text;
	private ImageView mSearchIcon, loading_img;

	private AnimationDrawable load_animation;
	private LayoutInflater mInflater;
	private SelectionContactSearchAdapter mSearchAdapter;

	private static final int REQUEST_CODE_ADD_GROUP_MEMBER = 0;
	private Animation animation;

	/**
	 * Base list that searches run against, rebuilt by setOrginContactList. Writers and copiers
	 * synchronize on this object because search tasks read it from the executor thread.
	 */
	private final ContactList mOrginContactList = new ContactList();
	/**
	 * Future of the most recently submitted search task, kept so the next keystroke can cancel it.
	 */
	private Future<?> searchFuture = null;

	private Context mContext;
	private boolean isDisplayCheckBox = false;
	private SparseBooleanArray sparseBooleanArray;
	/**
	 * Selected numbers handed to the list view in initView and to the search adapter in
	 * refreshData.
	 */
	public ArrayList<String> choosedContacts;
	private boolean mActionModeStart = false;
	private boolean isInitActionBar = true;
	/**
	 * Makes the first onResume take the cached data directly, while later resumes ask
	 * ContactsCache to reload.
	 */
	private boolean mFirstLoad = true;

	private boolean isHideActionBarWhenSearching = true;
	/**
	 * Chooses AsyncAdvancedSearchRunnable over AsyncSearchRunnable, and the contact-count hint in
	 * setSearchBarHint.
	 */
	private boolean mAdvancedSearchState = true;
	private boolean isDisplayTop = false;
	private boolean isShowMuchNumber = false;// 是否显示多号码，默认为不显示。
	private boolean isShowHead = false; // 是否显示头像
	private boolean isSetSearchAdapter;
	private boolean showBottomAvatarListView;
	private boolean isCallMeet = false;

	public boolean isHideActionBarWhenSearching() {
		return isHideActionBarWhenSearching;
	}

	public void setHideActionBarWhenSearching(
			boolean hideActionBarWhenSearching) {
		this.isHideActionBarWhenSearching = hideActionBarWhenSearching;
	}

	/**
	 * Reports the action-mode flag to the base fragment's menu-key handling.
	 */
	@Override
	public boolean onMenuPressed() {
		return mActionModeStart;
	}
	private ArrayList<String> moreList = new ArrayList<String>();
	
	private boolean isSearchLayout = false;
	private LinearLayout searchLayout;
	private RelativeLayout invitStrangerLayout;
	/**
	 * When non-null, limits both the displayed list (outside search) and the advanced-search input
	 * to these raw ids.
	 */
	private ArrayList<Integer> mDisplayContactRawIds;
	private ContactList mSearchList;
	private ContactList mContactList;
	private boolean isNoShowRecentContact;
	/**
	 * Numbers removed from the displayed list in refreshData; also used to decide between inviting
	 * a stranger and the already-in-group message.
	 */
	private ArrayList<String> filterNumbers;
	/**
	 * Number of starred rows prepended by refreshData; subtracted from the list size to get the
	 * count shown in the search hint.
	 */
	private int starredCount;
	private ArrayList<String> recentCallNumbers;
	private ArrayList<String> portrait_members;
	private ArrayList<String> groupsNumber;
	/**
	 * Raw ids read from the intent; contacts with these ids are removed from the starred and
	 * recent rows.
	 */
	private ArrayList<Integer> groupMemberIds;
	private boolean isCanInvitStranger;

	/**
	 * The inflated view is kept in mView and reused when the view is created again. initView and
	 * initVar still run on every call, so adapters and listeners are rebound to the reused view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mInflater = inflater;

		if (mView == null) {
			mView = inflater.inflate(
					R.layout.asp_contact_selection_list_activity, container,
					false);
		} else {
			// A reused view may still be attached to its previous container; it is detached
			// because a view can have only one parent when the framework adds it again.
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		mContext = this.getActivity();
		initView();

		// 接收点击内容搜索结果状况广播
		initVar();

		setHasOptionsMenu(true);
		return mView;
	}

	/**
	 * The receiver registered here is unregistered in onDestroyView, so each register call is
	 * paired with one unregister call.
	 */
	private void initVar() {
		IntentFilter intentFilter = new IntentFilter("quit_searching");
		getActivity().registerReceiver(mReceiver, intentFilter);
		groupMemberIds = getActivity().getIntent().getIntegerArrayListExtra(
				"GROUP_MEMBERS_RAWIDS");
		filterNumbers = getActivity().getIntent().getStringArrayListExtra(
				ContactSelectionActivity.FILER_NUMBER_LIST_KEY);
		isNoShowRecentContact = getActivity().getIntent().getBooleanExtra(
				ContactSelectionActivity.DISPLAY_NOT_RECENT_CONTACT, false);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu,
			final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Returns true for every item without acting, so no menu selection reaches other handlers.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	/**
	 * Listeners are added before loading starts so no update is missed. On the first resume,
	 * ContactsCache is not started here. If it is still unloaded, the top-20 snapshot is shown at
	 * once; otherwise its current list is delivered through both listeners. Passing changed=true
	 * to contactCacheListener saves that list as the new top-20 snapshot. Later resumes reload
	 * ContactsCache, and the results arrive through the listeners.
	 */
	@Override
	public void onResume() {
		super.onResume();

		BlackListCache.getInstance().startLoading();

		ContactsCache.getInstance().addOnCacheUpdatedListener(this);
		GroupsCache.getInstance().addOnCacheUpdatedListener(this);
		GroupsCache.getInstance().startLoading();
		Top20DataCache.getInstance().addOnCacheUpdatedListener(this);
		Top20DataCache.getInstance().startLoading();
		ContactsCache.getInstance().addOnCacheUpdatedListener(
				contactCacheListener);

		ContactPhotoLoader.getInstance().resume();
		if (mFirstLoad) {
			mFirstLoad = false;
			if (ContactsCache.getInstance().isUnLoaded()) {
				// postAtFrontOfQueue runs the runnable before the messages already waiting on the
				// main thread, so the top-20 rows appear before other queued work.
				new Handler().postAtFrontOfQueue(new Runnable() {

					@Override
					public void run() {
						mContactList = Top20DataCache.getInstance().getContactList();
						mContactList = ContactUtils.spreadMuchNumber(
								mContactList, isShowMuchNumber);
						mContactListView.setDataList(mContactList, false);
					}

				});
			} else {
				onCacheUpdated(ContactsCache.getInstance().getContactList(), false);
				contactCacheListener.onCacheUpdated(ContactsCache.getInstance()
						.getContactList(), true);
			}

		} else {
			ContactsCache.getInstance().startLoading();
		}
	}

	public void contactListViewRequestFocus() {
		mContactListView.post(new Runnable() {
			public void run() {
				mContactListView.setFocusableInTouchMode(true);
				mContactListView.requestFocus();
			}
		});
	}

	/**
	 * Removes every cache listener added in onResume so cache callbacks stop reaching a paused
	 * fragment; the keyboard is hidden first, while the activity still has its focused view.
	 */
	@Override
	public void onPause() {
		hideSoftKeybord();
		super.onPause();
		ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
		ContactsCache.getInstance().removeOnCacheUpdatedListener(
				contactCacheListener);
		GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
		GroupsCache.getInstance().stopLoading();
		Top20DataCache.getInstance().removeOnCacheUpdatedListener(this);
		ContactPhotoLoader.getInstance().pause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public boolean isInitActionBar() {
		return isInitActionBar;
	}

	public void setInitActionBar(boolean isInitActionBar) {
		this.isInitActionBar = isInitActionBar;
	}

	/**
	 * The flag is stored so initView can apply it when the list view does not exist yet; if the
	 * list view already exists, the flag is also forwarded now.
	 */
	public void setSelectionState(boolean isDisplayCheckBox) {
		this.isDisplayCheckBox = isDisplayCheckBox;
		if (mContactListView != null) {
			mContactListView.setSelectionState(isDisplayCheckBox);
		}
	}

	/**
	 * Read only in initView, so it takes effect only when set before the view is created.
	 */
	public void setSelectionState(SparseBooleanArray sparseBooleanArray) {
		this.sparseBooleanArray = sparseBooleanArray;
	}

	public void setSelectedNumbers(ArrayList<String> selectedContacts) {
		this.choosedContacts = selectedContacts;
	}

	public void setActionModeState(boolean actionModeStart) {

	}

	/**
	 * Reads all display options from the intent and binds the normal adapter first, leaving
	 * isSetSearchAdapter false until refreshData swaps in the search adapter. Both adapters are
	 * created once and reused across view recreations. The loading animation started at the end
	 * keeps running until hideLoadingLayout clears it.
	 */
	private void initView() {
		isShowMuchNumber = getActivity().getIntent().getBooleanExtra(
				"BOOL_SHOW_MUCHNUMBER", false);
		isShowHead = getActivity().getIntent().getBooleanExtra(
				"BOOL_SHOW_HEAD", false);
		isShowThreeTabs = getActivity().getIntent().getBooleanExtra("BOOL_KEY",
				true);
		isShowTowTabs = getActivity().getIntent().getBooleanExtra(
				"SHOW_TOW_TABS", false);
		number_regex = getActivity().getIntent().getStringExtra("NUMBER_REGEX");
		filter_regex = getActivity().getIntent().getStringExtra("FILTER_REGEX");
		isCallMeet = getActivity().getIntent().getBooleanExtra(ContactSelectionActivity.CALL_MEET, false);
		isCanInvitStranger = getActivity().getIntent().getBooleanExtra(ContactSelectionActivity.INVIT_STRANGER_TO_GROUP, false);
		showBottomAvatarListView = 
				getActivity().getIntent().getBooleanExtra(ContactSelectionActivity.SHOW_BOTTOM_AVATAR_LIST_VIEW, false);
		
		// Inviting strangers forces the bottom avatar list on, whatever the intent said.
		if(isCanInvitStranger){
			showBottomAvatarListView = true;
		}
		
		// Defaults to an empty list so both adapters and the list view always receive a non-null
		// list.
		portrait_members = getActivity().getIntent().getStringArrayListExtra(ContactSelectionActivity.SELECTED_NUMBER_LIST_KEY);
		if(portrait_members == null){
			portrait_members = new ArrayList<String>();
		}
		groupsNumber = getActivity().getIntent().getStringArrayListExtra("GROUP_NUMBER");
		mContactListView = (ContactSelectiontListView) mView
				.findViewById(R.id.contact_selection_list_view);
		
		no_contact_text = (TextView) mView.findViewById(R.id.asp_no_contact_text);
		invitStrangerLayout = (RelativeLayout) mView.findViewById(R.id.asp_invit_stranger_layout);
		invitStrangerLayout.setOnClickListener(this);

		if (mAdapter == null) {
			mAdapter = new ContactSelectionListAdapter(getActivity(),
					mContactListView, isShowMuchNumber, isShowThreeTabs,isShowHead,isCallMeet,portrait_members);
		}
		if (mSearchAdapter == null) {
			mSearchAdapter = new SelectionContactSearchAdapter(getActivity(),
					mContactListView, isShowMuchNumber, isShowThreeTabs,isShowHead,isCallMeet,portrait_members);
		}
		mAdapter.setContactListView(mContactListView);
		mSearchAdapter.setContactListView(mContactListView);
		mContactListView.setAdapter(mAdapter,false,isShowMuchNumber,isShowHead,isCallMeet,portrait_members);
		isSetSearchAdapter = false;
		mContactListView.setSelectionState(isDisplayCheckBox);
		mContactListView.setItemEventListener(this);
		mContactListView.setOnScrollListener(this);
		mContactListView.addListener();
		mContactListView.setSelectionState(sparseBooleanArray);
		mContactListView.setSelectionNubers(choosedContacts);

		mIndexBarView = mContactListView.getInderBarView();
		mIndexBarView.setHideStar(false);
		mIndexBarView.setVisibility(View.VISIBLE);
		mIndexBarView.setIndexWordHightLight(true);
		// Zero means no span height was set, so the index bar keeps its own default.
		if (mIndexHeight != 0) {
			mIndexBarView.setIndexSpanHeight(mIndexHeight);
		}

		mExpIndexView = mContactListView.getExpIndexView();
		mExpIndexView.setHideStar(false);
		mIndexPopView = mContactListView.getIndexPopView();

		mIndexBarView.setIndexPopView(mIndexPopView);

		searchLayout = (LinearLayout) mView
				.findViewById(R.id.search_bar_layout);
		mSearchInputBar = (EditText) mView.findViewById(R.id.contact_search_bar);
		if(mSearchBarHint == null) mSearchBarHint = getString(R.string.searchInputBarHint);
		mSearchInputBar.setHint(mSearchBarHint);
		mSearchInputBar.addTextChangedListener(this);
		mSearchInputBar.setOnClickListener(this);

		mSearchIcon = (ImageView) mView.findViewById(R.id.contact_search_btn);
		mSearchDelBtn = (ImageButton) mView
				.findViewById(R.id.contact_search_del_btn);
		mSearchDelBtn.setOnClickListener(this);
		
		// When the intent supplies group numbers, the list shows only those members and the search
		// bar is hidden.
		if(groupsNumber != null && groupsNumber.size() > 0) {
			searchLayout.setVisibility(View.GONE);
		} else {
			searchLayout.setVisibility(View.VISIBLE);
		}

		loading_layout = (RelativeLayout) mView
				.findViewById(R.id.contact_loading_layout);
		loading_img = (ImageView) mView.findViewById(R.id.contact_loading_img);
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.asp_rotate_left);
		loading_img.setAnimation(animation);
		animation.start();
		
		// This cast assumes the host is a ContactSelectionActivity; another host would throw
		// ClassCastException here.
		if(showBottomAvatarListView) {
			((ContactSelectionActivity) mContext).setOnAvatarItemClickListener(mContactListView);
		}
	}

	public void setPtrEnabled(boolean enabled) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void startGroupListActivity() {
		startActivity(GroupListActivity.createIntent(getActivity()));
	}

	/**
	 * cancel(true) interrupts a task that is already running, but the task itself only stops early
	 * if it checks for interruption; the advanced task's UI callback checks isCancelled instead.
	 */
	private void cancelSearchFuture() {
		if (searchFuture != null) {
			if (!searchFuture.isDone()) {
				searchFuture.cancel(true);
			}
		}
	}

	/**
	 * Whenever the contact cache reports a real change, the current good-contact list is saved as
	 * the top-20 snapshot shown on the next cold start.
	 */
	CacheLoader.OnCacheUpdatedListener<ArrayList<?>> contactCacheListener = new CacheLoader.OnCacheUpdatedListener<ArrayList<?>>() {
		@Override
		public void onCacheUpdated(final ArrayList<?> data, boolean changed) {
			if (changed) {
				Top20DataCache.getInstance().saveData(
						ContactsCache.getInstance().getGoodContactList());
			}
		}
	};

	/**
	 * Only contact-list updates are handled. mContactList is replaced only when nothing has been
	 * loaded yet or the search base is empty. The update reaches refreshData indirectly:
	 * re-setting the search bar text fires afterTextChanged, which refreshes or searches.
	 */
	@Override
	public void onCacheUpdated(final ArrayList<?> data, final boolean changed) {
		if (data instanceof ContactList) {
			if (mOrginContactList.size() == 0 || mContactList == null) {
				mContactList = (ContactList) data;
			}
			// Cache callbacks can arrive after the fragment has detached, when getActivity returns
			// null.
			if (getActivity() == null)
				return;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (changed
							|| mContactListView.getContactList().isEmpty()) {
						mSearchInputBar.setText(mSearchWord);
						mSearchInputBar.setSelection(mSearchWord.length());
					}
				}
			});
		} else if (data instanceof GroupList) {

		}
	}

	/**
	 * lastSearchWord holds the last distinct trimmed search word; isSearchWordChanged is set
	 * whenever a new word is recorded.
	 */
	private boolean isSearchWordChanged = false;
	private String lastSearchWord = "";
	ArrayList<Integer> mSelectedRawIds = null;

	/**
	 * Starts from a base list: the group members, the full cache, or the current list. It prepends
	 * starred contacts and then recent contacts, so the order is recent, starred, rest. While
	 * searching it shows mSearchList instead. For example, 3 recent, 2 starred and 50 others give
	 * 55 rows, and the hint shows 55-3-2=50. The working list is a copy, and mContactList is
	 * restored to the base list at the end.
	 */
	public synchronized void refreshData() {
		LogUtils.e(TAG, "refreshData");

		// The focus listener, which clears an empty search on blur, is attached only when the
		// action bar should hide during search.
		if (isHideActionBarWhenSearching) {
			mSearchInputBar.setOnFocusChangeListener(this);
		} else {
			mSearchInputBar.setOnFocusChangeListener(null);
		}

		// Group mode builds rows straight from the member numbers and sorts them with
		// GroupMemberSortComparator.
		if (groupsNumber != null && groupsNumber.size() > 0) {
			mContactList = getGroupContacts(groupsNumber);
			Collections.sort(mContactList, new GroupMemberSortComparator());

		} else {
			if (mListType == TYPE_CONTACT_LIST) {
				mContactList = ContactsCache.getInstance().getContactList();
			}
		}

		boolean isListMode = false;
		// The raw-id restriction applies only outside search; AsyncAdvancedSearchRunnable applies
		// the same restriction to its own input.
		if (!isSearching()) {
			if (mDisplayContactRawIds != null) {
				mContactList = mContactList
						.searchContactByRawId(mDisplayContactRawIds);
			}
		}

		// The search base is taken from the base list before starred and recent rows are
		// prepended, so those prepended rows are not searched as extra entries.
		setOrginContactList();
		// Prepending into a fresh copy leaves the base list untouched; it is restored into
		// mContactList as the last step.
		ContactList baseContactList = mContactList;
		mContactList = new ContactList();
		mContactList.CopyFromContactList(baseContactList);
		ContactList starredMembers = null;
		// Starred rows are skipped in group mode.
		if (groupsNumber == null || groupsNumber.size() <= 0) {
			starredMembers = ContactsCache.getInstance().getContactList().getStarredContactList();
			if (starredMembers != null && starredMembers.size() > 0) {
				if (groupMemberIds != null && groupMemberIds.size() > 0) {
					starredMembers = filterContacts(starredMembers,
							groupMemberIds);
				}
				starredCount = starredMembers.size();
				mContactList.addAll(0, starredMembers);
			}
		}

		if (!isNoShowRecentContact) {
			recentCallNumbers = ChinasoftInterface.getInstance().getRecentNumber();
		}

		Log.e("devtrace", "recentCallNumber==nullsize:" + (recentCallNumbers == null));
		if (recentCallNumbers != null) {
			Log.e("devtrace", "recentCallNumber-size:" + recentCallNumbers.size());
		}
		ContactList recentContacts = getRecentContacts(recentCallNumbers);
		// Unlike the starred check, this tests groupsNumber only for null, so an empty
		// group-number list still gets recent rows.
		if (groupsNumber == null && recentContacts != null && recentContacts.size() > 0) {
			Log.e("devtrace", "获取最近联系人数量：" + recentContacts.size());
			if (groupMemberIds != null && groupMemberIds.size() > 0) {
				recentContacts = filterContacts(recentContacts, groupMemberIds);
			}
			if(isShowMuchNumber && !TextUtils.isEmpty(filter_regex)){
				recentContacts = ContactUtils.filterContactByRegex(recentContacts, filter_regex);
			}
			
			if(isShowMuchNumber && !TextUtils.isEmpty(number_regex)){
				recentContacts = ContactUtils.keepContactByRegex(recentContacts, number_regex);;
			}
			
			// The adapter's recent count is reused by the search hint and reduced below when
			// excluded numbers match recent rows.
			mAdapter.setRecentCount(recentContacts.size());
			mContactList.addAll(0, recentContacts);
		}

		// An empty result falls back to the top-20 snapshot.
		if (mContactList.isEmpty()) {
			mContactList = Top20DataCache.getInstance().getContactList();
		}

		if (isSearching()) {
			LogUtils.e(TAG, "isSearching:" + "size:" + mContactList.size());

			// The search adapter is swapped in only once per search session; afterTextChanged and
			// onBackPressed reset the flag when the search ends.
			if (!isSetSearchAdapter) {
				mContactListView.showSearchListview(true);
				mContactListView.setAdapter(mSearchAdapter, true,
						isShowMuchNumber, isShowHead,isCallMeet,choosedContacts);
				isSetSearchAdapter = true;
			}
			// While searching, the list built above is replaced entirely by the latest background
			// search result.
			mContactList = mSearchList;
			LogUtils.e(TAG, "SearchList size:" + mContactList.size());

			mIndexBarView.setVisibility(View.GONE);

			if (mContactList.isEmpty()) {
				if (isSearching()) {
					mContactListView.showEmptyView(false);
					isListMode = false;
				}
			} else {
				mContactListView.hideEmptyView();
			}
		} else {
			mIndexBarView.setVisibility(View.VISIBLE);
			isListMode = true;
		}
		mContactList = ContactUtils.spreadMuchNumber(mContactList,
				isShowMuchNumber);

		String numberRegex = ((ContactSelectionActivity) mContext).getNumberRegex();
		String filterRegex = ((ContactSelectionActivity) mContext).getFilterRegex();

		// Multi-number rows are filtered with the activity's regexes after spreading, so each
		// number is tested on its own row.
		if (isShowMuchNumber) {
			if (isShowMuchNumber && !TextUtils.isEmpty(filterRegex)) {
				mContactList = ContactUtils.filterContactByRegex(mContactList, filterRegex);
			}
			if (isShowMuchNumber && !TextUtils.isEmpty(numberRegex)) {
				mContactList = ContactUtils.keepContactByRegex(mContactList, numberRegex);
			}
		}
		
		// In multi-number mode, each excluded number removes exact matches only, and matching
		// recent rows lower the recent count. Otherwise the number is removed both as given and
		// with a +86 prefix; for example, 12345 removes rows for 12345 and +8612345.
		if(filterNumbers != null && filterNumbers.size() > 0) {
			for(String filterNum : filterNumbers) {
				if(isShowMuchNumber) {
					ContactList filterList1 =  mContactList.searchContactByNumber(filterNum, false);
					mContactList.removeAll(filterList1);
					filterList1 =  recentContacts.searchContactByNumber(filterNum, false);
					mAdapter.setRecentCount(mAdapter.getRecentContactCount() - filterList1.size());
				} else {
					ContactList filterList1 =  mContactList.searchContactByNumber(filterNum, false);
					ContactList filterList2 =  mContactList.searchContactByNumber("+86".concat(filterNum), false);
					mContactList.removeAll(filterList1);
					mContactList.removeAll(filterList2);
				}
			}
		}

		LogUtils.e(TAG, "contactList:" + mContactList.size());
		mContactListView.setDataList(mContactList, isListMode);
		setSearchBarHint();


		// For an empty result, an invite row is offered only when inviting is allowed and the
		// search word is a phone number that is not already in filterNumbers, plain or with +86. A
		// number already in that list shows the in-group message; any other case shows the
		// no-contact message.
		if (mContactList.isEmpty()) {
			if(isCanInvitStranger) {
				if(ApplicationUtils.isPhoneNumber(mSearchWord)) {
					if(filterNumbers == null) {
						changeInvitStrangerView();
					} else if(filterNumbers.contains(mSearchWord) || 
							filterNumbers.contains("+86".concat(mSearchWord))) {
						 changeToContactExistView("该成员已在群内");
					} else {
						changeInvitStrangerView();
					}
				} else {
					changeToNoContactView();
				}
			} else {
				changeToNoContactView();
			}
		} else {
			changeToListView();
		}
		hideLoadingLayout();

		// Highlights the search word in the rows, then pushes the new selection count to the
		// activity.
		mContactListView.setHeightLightKeyWords(mSearchWord);
		refreshSelectionState();
		mContactList = baseContactList;
	}

	/**
	 * Hides the list and the invite row and shows hintStr in the empty-state text.
	 */
	private void changeToContactExistView(String hintStr) {
		invitStrangerLayout.setVisibility(View.GONE);
		no_contact_text.setVisibility(View.VISIBLE);
		no_contact_text.setText(hintStr);
		mContactListView.setVisibility(View.GONE);
	}

	/**
	 * Besides showing the no-contact text, this also resets the search hint to zero contacts.
	 */
	private void changeToNoContactView() {
		invitStrangerLayout.setVisibility(View.GONE);
		no_contact_text.setVisibility(View.VISIBLE);
		no_contact_text.setText("暂时没有本地联系人，快去添加联系人吧");
		mContactListView.setVisibility(View.GONE);
		mSearchInputBar.setHint("搜索0位联系人");
	}
	
	private void changeInvitStrangerView() {
		invitStrangerLayout.setVisibility(View.VISIBLE);
		no_contact_text.setVisibility(View.GONE);
		loading_layout.setVisibility(View.GONE);
		mContactListView.setVisibility(View.GONE);
	}
	
	private void changeToListView() {
		invitStrangerLayout.setVisibility(View.GONE);
		no_contact_text.setVisibility(View.GONE);
		mContactListView.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Searching means a non-empty trimmed search word, while isSearchState only means the search
	 * bar has focus; callers combine the two.
	 */
	public boolean isSearching() {
		return !TextUtils.isEmpty(mSearchWord);
	}

	public boolean isSearchBarFoucsed() {
		return mSearchInputBar.isFocused();
	}

	public boolean isSearchState() {
		return mSearchInputBar.isFocused();
	}

	/**
	 * Rebuilds the search base under its own lock, one row per number when multi-number mode is
	 * on, then calls createCache on the rebuilt list.
	 */
	private void setOrginContactList() {
		synchronized (mOrginContactList) {
			mOrginContactList.clear();
			mOrginContactList.addAll(ContactUtils.spreadMuchNumber(mContactList,isShowMuchNumber).getNormalList());
			mOrginContactList.createCache();
		}
	}

	/**
	 * Returns at most 6 recent contacts, skipping empty numbers and numbers containing '#', and
	 * matching numbers through their min-match form. In multi-number mode, numbers are
	 * deduplicated and excluded by min-match form; a contact with several numbers is copied with
	 * only the called number, and a contact with no address is skipped. Otherwise one row is kept
	 * per raw id, so two recent numbers of the same contact give a single row.
	 */
	private ContactList getRecentContacts(ArrayList<String> recentNumbers) {
		ContactList chatRecenList = new ContactList();
		Set<String> mRecentsFilterSet = new HashSet<String>();
		Set<Integer> mRawIdSet = new HashSet<Integer>();
		if (recentNumbers != null && recentNumbers.size() > 0) {
			for (String number : recentNumbers) {
				if (!TextUtils.isEmpty(number) && !number.contains("#")) {
					String minMatchNumber = PhoneNumUtilsEx.getMinMatchNumber(number);
                	   
					if (isShowMuchNumber) {
						if (!mRecentsFilterSet.add(minMatchNumber)) {
							continue;
						}

						if (filterNumbers != null && filterNumbers.contains(minMatchNumber)) {
							continue;
						}
						SimpleContact contact = ContactsCache.getInstance()
								.searchContactByNumber(minMatchNumber);
						if (null == contact) {
							continue;
						}
						if (contact.getAddressCount() > 1) { 
							SimpleContact simpleContact = new SimpleContact();
							simpleContact.fill(contact);
							ArrayList<PhoneKind> mAddressList = new ArrayList<PhoneKind>();
							PhoneKind kind = new PhoneKind();
							kind.setNumber(number);
							mAddressList.add(kind);
							simpleContact.setAddressList(mAddressList);
							simpleContact.setName(contact.getName());
							simpleContact.setNumber(number);
							chatRecenList.add(simpleContact);
						} else if (contact.getAddressCount() == 1) {
							chatRecenList.add(contact);
						}
						
						// Stops as soon as six rows are collected, so later recent numbers are
						// never looked up.
						if (chatRecenList.size() >= 6) {
							return chatRecenList;
						}
					} else {
						SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(minMatchNumber);
						if (null == contact) {
							continue;
						}

						if (mRawIdSet.add((int) contact.getRawId())) {
							chatRecenList.add(contact);
						}

						if (chatRecenList.size() >= 6) {
							return chatRecenList;
						}
					}
				}
			}
		}
		return chatRecenList;
	}

	/**
	 * Builds one row per member number, in input order. A number found in the cache takes that
	 * contact's name, number and raw id. An unknown number uses itself as name and pinyin and
	 * keeps the default raw id. Each row's address list holds the member number as given.
	 */
	private ContactList getGroupContacts(ArrayList<String> groupMember) {
		ContactList chatRecenList = new ContactList();
		if (groupMember != null && groupMember.size() > 0) {
			for (String member : groupMember) {
				SimpleContact contact = ContactsCache.getInstance()
						.searchContactByNumber(member);
				SimpleContact simpleContact = new SimpleContact();
				if (contact == null) {
					simpleContact.setPinyin(PinYin.buildPinYin(member));
					simpleContact.setNumber(member);
					simpleContact.setName(member);
				} else {
					simpleContact.setPinyin(PinYin.buildPinYin(contact.getName()));
					simpleContact.setNumber(contact.getNumber());
					simpleContact.setName(contact.getName());
					simpleContact.setRawId(contact.getRawId());
				}
				PhoneKind kind = new PhoneKind();
				kind.setNumber(member);
				simpleContact.addAddress(kind);
				chatRecenList.add(simpleContact);
			}
			return chatRecenList;
		}
		return chatRecenList;
	}
	
	/**
	 * Removes, in place, every contact whose raw id is in groupMembersRawids, and returns the same
	 * list object it was given. A null or empty input is returned unchanged.
	 */
	private ContactList filterContacts(ContactList contactList,	ArrayList<Integer> groupMembersRawids) {
		ContactList contactListFilter = new ContactList();
		if (contactList != null && contactList.size() > 0) {
			for (Integer rawid : groupMembersRawids) {
				SimpleContact contact = contactList.getByRawId(rawid);
				if (contact != null) {
					contactListFilter.add(contact);
				}
			}
		}
		if(contactListFilter.size() > 0)
		contactList.removeAll(contactListFilter);
		return contactList;
	}

	/**
	 * 更改搜索条输入框显示提示信息
	 */
	private void setSearchBarHint() {

		// In advanced mode the hint is written to the input bar at once; otherwise only the stored
		// mSearchBarHint is updated, and only after the cache has loaded.
		if (mAdvancedSearchState) {
			setAdvancedSearchHint();
		} else if (!ContactsCache.getInstance().isUnLoaded()) {
			mSearchBarHint = "共有" + mContactListView.getContactList().size()
					+ "个联系人";
		}
	}

	/**
	 * Safe to call after detach because of the activity check; HIDE_NOT_ALWAYS leaves a keyboard
	 * that the user opened explicitly.
	 */
	public void hideSoftInput() {
		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			View view = getActivity().getCurrentFocus();
			if(view != null){
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Unlike hideSoftInput, this assumes an attached activity and hides the keyboard with flags 0.
	 */
	private void hideSoftKeybord() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getActivity().getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {

		case SCROLL_STATE_IDLE:
			break;
		// Scrolling by touch or fling hides the keyboard; the list takes focus only when no search
		// word is set, so the search bar keeps focus while a search is shown.
		case SCROLL_STATE_TOUCH_SCROLL:
			hideSoftInput();
			if (!isSearching())
				mContactListView.requestFocus();
			break;
		case SCROLL_STATE_FLING:
			hideSoftInput();
			if (!isSearching())
				mContactListView.requestFocus();

			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Any edit dismisses the expanded index view before the text changes.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (mExpIndexView != null) {
			mExpIndexView.setVisibility(View.GONE);
			mExpIndexView.dismiss();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Input longer than 100 characters is cut back to 100; that setText runs this method again and
	 * takes the normal branch. Otherwise the trimmed word is stored. An empty word with the bar
	 * focused refreshes at once. Any other edit cancels the pending search and submits a new one.
	 * An empty word without focus still submits a task, which returns an empty result; refreshData
	 * then shows the normal list because isSearching is false.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if(s.toString().length() > 100) {
			BaseToast.makeText(mContext, "你输入的字符已达到上限", 1000).show();
			mSearchInputBar.setText(s.toString().substring(0, 100));
			mSearchInputBar.setSelection(100);
		} else {
			mSearchWord = s.toString().trim();

			if (lastSearchWord.equals("") || !lastSearchWord.equals(mSearchWord)) {
				isSearchWordChanged = true;
				lastSearchWord = mSearchWord;
			}

			if (!TextUtils.isEmpty(mSearchWord)) {
				mSearchDelBtn.setVisibility(View.VISIBLE);
			} else {
				mSearchDelBtn.setVisibility(View.GONE);
				mContactListView.showSearchListview(false);
				isSetSearchAdapter = false;
			}

			if (isSearchState() && s.toString().equals("")) {
				mContactListView.hideEmptyView();
				if (isSetSearchAdapter) {
					mContactListView.showSearchListview(false);
					isSetSearchAdapter = false;
				}
				refreshData();
			} else {

				// 取消掉上次的异步搜索
				cancelSearchFuture();

				mSearchAdapter.isShowMuchNumber = isShowMuchNumber;

				// 提交新的搜索任务
				if (mAdvancedSearchState) {
					searchFuture = mExecutorService
							.submit(new AsyncAdvancedSearchRunnable(mSearchWord));
				} else {
					searchFuture = mExecutorService
							.submit(new AsyncSearchRunnable(mSearchWord));
				}
			}
		}
	}

	public ContactSelectiontListView getContactListView() {
		return mContactListView;
	}

	/**
	 * The vCard mode comes from an intent extra: export shares the clicked contact's card, and
	 * combine opens a merge dialog for the VCARD_STRING extra. A number of -1 opens the group list
	 * when action mode is off.
	 */
	@Override
	public void onContactItemClick(SimpleContact contact, int number,boolean isSelect,View view) {
		LogUtils.e(TAG,"onContactItemClick");
		
		Intent intent = getActivity().getIntent();
		String selectState = intent.getStringExtra(VCARD_SELECT_CONTACT);
		if (!TextUtils.isEmpty(selectState) && selectState.equals(VCARD_EXPORT)) {
			DetailContact detail = ContactAccessor.getInstance().getDetailContact((int) contact.getRawId());
			VcardContactUtils.getInstance().startShareVcard(mContext,"发送名片给朋友", detail, null, 0);

		} else if (!TextUtils.isEmpty(selectState) && selectState.equals(VCARD_INPORT_COMBINE)) {
			String vcardString = getActivity().getIntent().getStringExtra("VCARD_STRING");
			if (!TextUtils.isEmpty(vcardString)) {
				VcardCombineContactDialog combineDialog = new VcardCombineContactDialog(mContext, "联系人详情", vcardString, (int) contact.getRawId(),
						mContext.getContentResolver());
				combineDialog.setCanceledOnTouchOutside(true);
				combineDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
				combineDialog.show();
			}
		}
		if(number == -1 && !mActionModeStart) {
			startGroupListActivity();
			return;
		}
	}

	@Override
	public boolean onContactItemLongClick(SimpleContact contact, int number,boolean isSelect,View view) {
		return false;
	}

	/**
	 * Multi-number or three-tab mode counts the list view's chosen-number map; any other mode
	 * counts selection states. In multi-number mode the count is pushed only while the activity
	 * shows this list's tab: position 1 with three tabs, or position 0 with two tabs or with no
	 * tabs. With no ContactSelectionActivity host, nothing is reported.
	 */
	public void refreshSelectionState() {
		ContactSelectionActivity contactSelectionActivity = null;
		if (getActivity() instanceof ContactSelectionActivity) {
			contactSelectionActivity = ((ContactSelectionActivity) getActivity());
		}
		if (contactSelectionActivity != null) {
			if (isShowMuchNumber || isShowThreeTabs) {
				if (isShowMuchNumber) {
					int postion = -1;
					if (getActivity() != null) {
						postion = ((ContactSelectionActivity) getActivity())
								.getCurrentPostion();
					}
					if ((isShowThreeTabs && postion == 1)
							|| (isShowTowTabs && postion == 0)
							|| (!isShowThreeTabs && !isShowTowTabs && postion == 0)) {
						contactSelectionActivity
								.updateContactCount(mContactListView.choosedContacts
										.size());
					}
				} else {
					contactSelectionActivity
							.updateContactCount(mContactListView.choosedContacts
									.size());
				}

			} else {
				contactSelectionActivity.updateContactCount(mContactListView
						.getSelectionStates().size());
			}

		}
	};

	/**
	 * Stopping the rotation marks loading as finished; the loading layout's visibility is
	 * unchanged here.
	 */
	private void hideLoadingLayout() {
		if (loading_img != null)
			loading_img.clearAnimation();
	}

	/**
	 * Counts distinct raw ids among the map's values; two numbers of the same contact count once.
	 */
	private int getRawIdCount(Map<String, BaseContact> map) {

		Set<Long> mTempRawIdSet = new HashSet<Long>();
		Set<Map.Entry<String, BaseContact>> mSelectSet = map.entrySet();

		for (Map.Entry<String, BaseContact> entry : mSelectSet) {
			mTempRawIdSet.add(entry.getValue().getRawId());
		}
		return mTempRawIdSet.size();
	}


	/**
	 * refreshData already ends by refreshing the selection count, so the second call repeats that
	 * work.
	 */
	@Override
	public void onContactItemSelected(int index, View view) {
		LogUtils.e(TAG,"onContactItemSelected");
		refreshData();
		refreshSelectionState();
	}

	@Override
	public void onContactsMassSelection(SparseBooleanArray sparseBooleanArray) {
		LogUtils.e(TAG,"onContactsMassSelection");
		refreshSelectionState();
	}

	/**
	 * Intent extra key and values that pick the vCard behaviour of a contact click.
	 */
	private static String VCARD_EXPORT = "vcard_export"; // vcard导出
	private static String VCARD_INPORT_COMBINE = "vcard_inport_combine";
	private static String VCARD_SELECT_CONTACT = "vcard_select_contact";

	public void setContactListType(int type) {
		mListType = type;
	}

	/**
	 * The delete button clears the search and refocuses the bar, recomputing the count hint as
	 * list size minus recent and starred rows. The invite row adds the typed number, keyed by
	 * itself, to the list view's chosen map, then ends the search.
	 */
	@Override
	public void onClick(View v) {
		if (v == mSearchDelBtn) {
			clearSearchContent();
			mSearchInputBar.requestFocus();
			mSearchInputBar.setHint("搜索" + (mContactListView.getContactList().size() - mAdapter.getRecentContactCount() - starredCount) + "位联系人");
		} else if (v == mSearchInputBar) {
		} else if (v.getId() == R.id.add_contact_item){
			startGroupListActivity();
		} else if (v.getId() == R.id.addLayout){

		} else if (v.getId() == R.id.moreLayout){
			moreList.clear();
			moreList.addAll(Arrays.asList(getResources().getStringArray(R.array.iab_contact_more)));
			new IcloudActionBarPopAdapter(getActivity(),moreList);
			IcloudActionBarPopNavi morePopNavi = new IcloudActionBarPopNavi(getActivity());
			morePopNavi.setShowIcon(true);
			morePopNavi.changeDataSource(moreList);
			morePopNavi.setOnPopNaviItemClickListener(this);
			morePopNavi.showAsDropDown(v, ApplicationUtils.dip2px(getActivity(), 5), 0);
		} else if(v.getId() == R.id.asp_invit_stranger_layout) {
			BaseContact simpleContact = new BaseContact();
			simpleContact.setNumber(mSearchWord);
			mContactListView.choosedContacts.put(mSearchWord, simpleContact);
			clearSearchContent();
			hideSoftKeybord();
		}
	}
	
	private IcloudActionBarPopNavi morePopNavi;
	
	/**
	 * Backup opens SyncActivity only when logged in and isexpiretime accepts the stored token
	 * expiry; otherwise it opens the login screen.
	 */
	@Override
	public void OnPopNaviClick(int id) {
		Intent intent;
		switch (id) {
		case POP_ITEM_CONTACT_ARRANGE:
			intent = new Intent();
			intent.setClass(mContext, RepeatMainActivity.class);
			startActivity(intent);
			BaseToast.makeText(mContext, "联系人整理", 1000).show();
			break;
		case POP_ITEM_BACKUP:

			String date = ApplicationUtils.getTokenExpireTime(mContext);
			if (ApplicationUtils.getLogin(mContext)
					&& ApplicationUtils.isexpiretime(date)) {
				startActivity(new Intent(mContext, SyncActivity.class));
			} else {
				startActivity(new Intent(mContext, RCSLoginActivity.class));
			}
			break;
		case POP_ITEM_BLACK_LIST:
			startActivity(BlackListMainActivity.createIntent(mContext, 0));
			break;
		case POP_ITEM_IMPORT_SIM_CONTACT:
			showImportSIMCardDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The import runs on a plain thread behind a non-cancelable progress dialog. The activity is
	 * captured before the thread starts so the result can still be posted if getActivity later
	 * returns null. An empty SIM is reported without importing.
	 */
	private void showImportSIMCardDialog(){
		HintsDialog dialog = new HintsDialog(getActivity(), "导入SIM卡联系人", "将SIM卡联系人导入到手机本地");
		dialog.setButton(new BaseDialog.ButtonListener() {

			private ProgressDialog hintdialog;

			@Override
			public void OnPositiveButtonClickListener(String btnTag) {
				hintdialog = new ProgressDialog(
						mContext,
						mContext.getResources().getString(
								R.string.setting_input_contacts_msg));
				hintdialog.setCancelable(false);
				hintdialog.show();
				final Activity activity = getActivity();
				new Thread(new Runnable() {
					public void run() {
							if (MultiSimCardAccessor.getInstance()
									.getSimContactCounts(1) == 0) {
								activity.runOnUiThread(new Runnable() {
									 
									@Override
									public void run() {
										hintdialog.dismiss();
										android.widget.Toast toast = BaseToast.makeText(activity, "SIM卡联系人为空", android.widget.Toast.LENGTH_SHORT);
										toast.show();
									}
								});
							} else {
								MultiSimCardAccessor.getInstance()
										.importSimContacts(1);
								activity.runOnUiThread(new Runnable() {
									 
									@Override
									public void run() {
										hintdialog.dismiss();
										android.widget.Toast toast = BaseToast.makeText(mContext, "已导入", 1000);
										toast.show();
									}
								});
							}
					}
				}).start();
			}
		}, R.string.btn_import_contact, R.string.cancel);
		dialog.show();
	}

	public void refreshSearchUI(boolean searchState) {
		if (!searchState) {
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0);
			animation.setDuration(500);
		}
	}

	/**
	 * Example: 40 rows with 3 recent and 2 starred gives a hint counting 35 contacts.
	 */
	public void setAdvancedSearchHint() {
		mSearchInputBar.setHint("搜索" + (mContactListView.getContactList().size() - mAdapter.getRecentContactCount() - starredCount) + "位联系人");
	}

	/**
	 * Clearing non-empty text fires afterTextChanged, which resets the search list state;
	 * mSearchWord is then forced to null after that callback has stored an empty string.
	 */
	public void clearSearchContent() {
		if (mSearchInputBar != null) {
			if (!TextUtils.isEmpty(mSearchWord)) {
				mSearchInputBar.setText("");
			}
			mSearchInputBar.clearFocus();
		}
		mSearchWord = null;
	}

	/**
	 * Focus returns to the bar only when it still holds text.
	 */
	public void requestSearchFocus() {
		if (mSearchInputBar != null
				&& mSearchInputBar.getText().length() > 0) {
			mSearchInputBar.requestFocus();
		}
	}

	public void requestExpIndexViewHidden() {
		if (mExpIndexView != null && mExpIndexView.getVisibility() == View.VISIBLE) {
			mExpIndexView.dismiss();
		}
		if (mIndexPopView != null && mIndexPopView.getVisibility() == View.VISIBLE) {
			mIndexPopView.hidePopView();
		}
	}

	/**
	 * Searches a snapshot of the base list, limited to mDisplayContactRawIds when they are set, in
	 * two ways. Pinyin matches come first; advanced matches follow with rows already matched by
	 * pinyin removed; blacklisted contacts are moved to the bottom. Example: advanced ids {1,2,3}
	 * and pinyin ids {2,4} give 2, 4, 1, 3. The UI callback reads the searchFuture field when it
	 * runs, so it checks whichever task was submitted last.
	 */
	private class AsyncAdvancedSearchRunnable implements Runnable {
		private String mQueryString;

		public AsyncAdvancedSearchRunnable(String queryString) {
			mQueryString = queryString;
		}

		@Override
		public void run() {
			ContactList contactResultList = new ContactList();

			if (!TextUtils.isEmpty(mQueryString)) {
				ContactList contactList = new ContactList();
				if(mDisplayContactRawIds != null) {
					contactList = mOrginContactList.searchContactByRawId(mDisplayContactRawIds);
				} else {
					synchronized (mOrginContactList) {
						contactList.CopyFromContactList(mOrginContactList);
					}
				}
				ContactList tempList = SearchUtility
						.searchContactAdvanced(getActivity(),mQueryString, contactList,isShowMuchNumber);
				ArrayList<Integer> resultRawIds = tempList.getAllRawId();

				ContactList contactListPinyin = SearchUtility
						.searchContactListByNormalPinyin(mQueryString,
								contactList, false, true);
				ArrayList<Integer> rawIdsPinyin = contactListPinyin.getAllRawId();
				// drop advanced results already matched by pinyin
				for (int i = 0; i < rawIdsPinyin.size(); i++) {
					if (resultRawIds.contains(rawIdsPinyin.get(i))) {
						tempList.remove(tempList.getById(rawIdsPinyin.get(i)));
					}
				}

				contactResultList.addAll(contactListPinyin);
				contactResultList.addAll(tempList);
				if (contactResultList.size() > 0) {
				    ApplicationUtils.blackListSortBottom(contactResultList, false);
				}
			}
			if (getActivity() != null) {
				final ContactList result = contactResultList;
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mSearchList = result;
						if (!searchFuture.isCancelled()) {
							refreshData();
						}
					}
				});
			}
		}
	}

	/**
	 * Copies the base list under its lock, rebuilds the base from mContactList on this worker
	 * thread, and runs only the pinyin search. Unlike the advanced task, its UI callback always
	 * refreshes, without checking cancellation.
	 */
	private class AsyncSearchRunnable implements Runnable {
		private String mQueryString;

		public AsyncSearchRunnable(String queryString) {
			mQueryString = queryString;
		}

		@Override
		public void run() {
			ContactList contactResultList = new ContactList();

			if (!TextUtils.isEmpty(mQueryString)) {
				ContactList contactList = new ContactList();
				synchronized (mOrginContactList) {
					contactList.addAll(mOrginContactList);
				}
				setOrginContactList();

				contactResultList.addAll(SearchUtility
						.searchContactListByNormalPinyin(mQueryString,
								contactList, false, true));
			}

			if (getActivity() != null) {
				final ContactList result = contactResultList;
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mSearchList = result;
						refreshData();
					}
				});
			}
		}
	}

	/**
	 * Renders mData entries as search-history rows, choosing the label text and colors by
	 * KeyWorld.type; nothing is inflated while mInflater is null.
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
				KeyWorld word = mData.get(position);
				keywordsText.setText(mData.get(position).name);
				if (word.type == 1) {
					modeText.setText("高级搜索");
					modeText.setTextColor(-12143727);
					keywordsText.setTextColor(-12143727);
				} else {
					modeText.setText("普通搜索");
					modeText.setTextColor(-7760736);
					keywordsText.setTextColor(-7760736);
				}
			}
			return convertView;
		}
	}
	
	private void addMember(Intent data) {

	}


	public void setDisplayContactRawIds(ArrayList<Integer> mDisplayContactRawIds) {
		this.mDisplayContactRawIds = mDisplayContactRawIds;
	}

	/**
	 * Only RESULT_OK with REQUEST_CODE_ADD_GROUP_MEMBER is routed, to addMember.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ADD_GROUP_MEMBER:
				addMember(data);
				break;

			}

		}
	}

	/**
	 * Overridden without calling super, so this fragment adds nothing to the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Pairs with the registration in initVar, and stops the blacklist loading started in onResume.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.e(TAG, "onDestroyView");
		getActivity().unregisterReceiver(mReceiver);
		BlackListCache.getInstance().stopLoading();
	}

	public boolean isDisplayTop() {
		return isDisplayTop;
	}

	public void setDisplayTop(boolean isDisplayTop) {
		this.isDisplayTop = isDisplayTop;
	}

	/**
	 * Attached only when refreshData finds isHideActionBarWhenSearching set. Losing focus with no
	 * search word clears the text and hides the empty view.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		refreshSearchUI(hasFocus);
		if(!hasFocus && !isSearching()){
			mSearchWord = null;
			if (mSearchInputBar != null) {
				mSearchInputBar.setText("");
				mContactListView.hideEmptyView();
			}
		}
	}

	/**
	 * On the quit_searching broadcast, a focused but empty search bar gives focus to the list and
	 * hides the keyboard.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isSearchState() && !isSearching()) {
				contactListViewRequestFocus();

				hideSoftKeybord();
			}

		}

	};

	/**
	 * Back clears the search, restores the normal adapter if the search adapter was shown, returns
	 * focus to the list, and sets the activity's search state; the cast assumes an ICloudActivity
	 * host.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isSearchState() || isSearching()) {
			clearSearchContent();
			if (isSetSearchAdapter) {
				mContactListView.showSearchListview(false);
				isSetSearchAdapter = false;
			}
			hideSoftInput();
			contactListViewRequestFocus();
			((ICloudActivity) getActivity()).setSearchState(true);
		}
	}

	@Override
	public void onTabChange() {
		super.onTabChange();
		if(morePopNavi != null && morePopNavi.isShowing()){
			morePopNavi.dismiss();
		}
	}

	public void setSearchLayout(boolean isSearchLayout) {
		this.isSearchLayout = isSearchLayout;
	}
	
	/**
	 * Zero means unset; initView applies a non-zero value only when the view is created after this
	 * setter is called.
	 */
	private int mIndexHeight = 0;
	public void setIndexSpanHeight(int indexSpanHeight) {
		mIndexHeight = indexSpanHeight;
	}

	public void setIndexBarHideStar(boolean hideStar) {
	}
}
