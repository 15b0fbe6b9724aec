/*
 * Shows the device contact list with a search bar, an index bar, a starred section and a
 * long-press menu for calling, messaging, starring and deleting contacts. Cache listeners call
 * onCacheUpdated, which runs refreshData on the UI thread. refreshData picks the source list,
 * inserts an "add starred" placeholder, falls back to recent contacts, filters by group and by
 * display ids, snapshots the result into mOrginContactList and hands the final list to
 * ContactListView. Each keystroke stores a trimmed search word and submits a search task to a
 * single-thread executor. The task copies the snapshot under its lock, searches the copy and posts
 * the result back into mSearchList before calling refreshData. onCreateView builds the views,
 * onResume registers the cache listeners, onDestroyView removes them, and the host supplies the
 * search bar through setmSearchInputBar.
 */
package com.chinamobile.rcs.contacts.view;

import com.cmcc.cmrcs.android.widget.BaseToast;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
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
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.prinofen.zxing.qrcode.activity.CaptureActivity;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.adapter.ContactListAdapter;
import com.chinamobile.rcs.contacts.adapter.ContactSearchAdapter;
import com.chinamobile.rcs.contacts.config.OtherSP;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.BlackListCache;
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
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.sync.SyncActivity;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.cmcc.cmrcs.android.ui.activities.LoadingActivity;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.widget.view.RcsLinearLayoutScroll;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MainContactListFragment extends ICloudFragment implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener, AbsListView.OnScrollListener,
		CacheLoader.OnCacheUpdatedListener<ArrayList<?>>, ContactListView.ContactItemEventListener,
		ContactListView.onScollInterface, IcloudActionBarPopNavi.OnPopNaviItemClickListener {

	private static final String TAG = "MainContactListFragment";
	
	/** 当前组ID 0：全部联系人 */
	private int mGroupId;

	/**
	 * List-type values read by refreshData: 0 builds the list from the good-contact list with a
	 * starred placeholder inserted, and 1 takes the full contact list unchanged.
	 */
	public static final int TYPE_GOOD_CONTACT_LIST = 0;
	public static final int TYPE_CONTACT_LIST = 1;
	public static final String ACTION_CIRCLE_NUM_INIT = "com.sdk.circles.notic.init";
	
	/** 联系人优先/联系人列表显示顺序 */
	private int mListType = TYPE_GOOD_CONTACT_LIST;

	/** 多线程动作容器 */
	private ExecutorService mExecutorService = Executors
			.newSingleThreadExecutor();
	/**
	 * 原始联系人列表
	 */
	private final ContactList mOrginContactList = new ContactList();
	/** 展示的联系人列表 */
	private ContactList mContactList;
	/** 展示搜索的联系人列表 */
	private ContactList mSearchList;
	/** 指定显示Id联系人,号码选择器需要用到 */
	private ArrayList<Integer> mDisplayContactRawIds;
	/**
	 * Holds the most recently submitted search so the next keystroke can cancel it; the advanced
	 * task also checks it before publishing.
	 */
	private Future<?> searchFuture = null;
	/**
	 * Assigned in onResume and used by DeleteContactTask, so a deletion depends on onResume having
	 * run first.
	 */
	private ContactsCache cache;

	/**
	 * 是否显示多选CheckBox
	 */
	private boolean isDisplayCheckBox = false;
	/** 多选CheckBox 选中项的集合 */
	private SparseBooleanArray sparseBooleanArray;

	/** 是否处于actionmode模式 */
	private boolean mActionModeStart=false;

	/** 初始化ActionBArView */
	private boolean isInitActionBar = true;

	/** 控制第一次进入才初始化 */
	private boolean mFirstLoad = true;
	/** 选中的联系人ID集合 */
	private SparseBooleanArray mSelectionStates;

	/** 是否在搜索时隐藏actionbar */
	private boolean isHideActionBarWhenSearching = true;

	/** 高级搜索 标志位 */
	private boolean mAdvancedSearchState = true;
	/**
	 * Bound to the inflated list view in initView; receives every list produced by refreshData.
	 */
	private ContactListView mContactListView;

	/**
	 * Normal-list adapter, created once and kept across view recreation; rebound to each new list
	 * view in initView.
	 */
	private ContactListAdapter mAdapter;
	/**
	 * Swapped in for the normal adapter while a search word is present; isSetSearchAdapter records
	 * whether it is currently installed.
	 */
	private ContactSearchAdapter mSearchAdapter;
	/** 是否在联系人最顶部 */
	private boolean isDisplayTop = false;
	/** 是否修改显示样式 全屏ui or列表ui */
	private boolean isSearchLayout = false;

	/** 搜索框view */
	private EditText mSearchInputBar;
	/** activity是否由于内存不足被回收 */
	private boolean isRecover = false;
	/**
	 * Static, so every instance of the fragment shares it; updateContactStar writes the raw id of
	 * a contact starred while the starred rows were in view.
	 */
	public static int starredContactId = 0;

	/** 多号码选择对话框 */
	private MyVcardListDialog mDialog;
	/** 长按菜单对话框 */
	private MyListDialog mListDialog;
	private TranslateAnimation translateIn;

	public boolean isHideActionBarWhenSearching() {
		return isHideActionBarWhenSearching;
	}

	/**
	 * refreshData reads this flag to decide whether the search bar's focus changes reach
	 * onFocusChange and refreshSearchUI.
	 */
	public void setHideActionBarWhenSearching(boolean isHideActionBarWhenSearching) {
		this.isHideActionBarWhenSearching = isHideActionBarWhenSearching;
	}

	/** 当前页位置 */
	private int mCurrentPagePosition;
	/** 索引条FLoatView */
	private IndexPopView mIndexPopView;
	/** 索引条 */
	private IndexBarView mIndexBarView;
	/** 展开索引条 */
	private ExpIndexView mExpIndexView;


	private LayoutInflater mInflater;
	/** 用于处理主View的点击事件 */
	private View mView;
	private Context mContext;

	


	
	/**
	 * Resolved again on every stop call rather than once; both stay null or stale if the
	 * reflective lookup fails.
	 */
	private Field mFlingEndField = null;
	private Method mFlingEndMethod = null;

	/**
	 * Halts a running fling by reaching AbsListView's private fling runnable through reflection
	 * and invoking its endFling. Any lookup failure sets the method to null, which turns the call
	 * into a no-op, and errors during invocation are swallowed, so the list simply keeps
	 * scrolling.
	 */
	private void stop(ListView listView){
		try {
			mFlingEndField = AbsListView.class.getDeclaredField("mFlingRunnable");
			mFlingEndField.setAccessible(true);
			mFlingEndMethod = mFlingEndField.getType().getDeclaredMethod("endFling");
			mFlingEndMethod.setAccessible(true);
		} catch (Exception e) {
			mFlingEndMethod = null;
		}
		
		if(mFlingEndMethod != null){
			try{
				mFlingEndMethod.invoke(mFlingEndField.get(listView));
			}catch (Exception e){
				
			}
		}
	}
	
	/**
	 * Registered in initVar for "quit_searching" and "refresh_list" and unregistered in
	 * onDestroyView.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context content, Intent intent) {
			String action = intent.getAction();
			// "refresh_list" only redraws the current rows; any other registered action, that is
			// "quit_searching", leaves the search bar and stops scrolling.
			if (action.equals("refresh_list")) {
				mContactListView.notifyDataSetChanged();
			} else {
				// Bar focused but no search word typed: focus moves back to the list and the
				// keyboard closes; a bar that holds text keeps its focus.
				if (isSearchState()&&!isSearching()) {
					contactListViewRequestFocus();
					hideSoftKeybord();
				}
				stop(mContactListView.getListView());
			}
		}
	};

	@Override
	public boolean onMenuPressed() {
		return mActionModeStart;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Performance marker with phase 0; onResume logs the same key and phase again.
		ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_start", 0);
		// A saved state means the fragment was recreated. isRecover lets onCacheUpdated adopt a
		// cache list directly and forces the search adapter to be reinstalled.
		if (savedInstanceState != null) {
			isRecover = true;
		}
		mInflater = inflater;
		mView = mInflater.inflate(
				R.layout.asp_main_contact_list_activity,
				container, false);
		// Must be set before initView, which reads the prinofen ids through mContext.
		mContext = getActivity();
		


		// initView runs before initVar because the receiver that initVar registers uses
		// mContactListView.
		initView();
		initVar();
		return mView;
	}

	/**
	 * Registers the broadcast receiver and then runs the SIM change check; the receiver is
	 * unregistered in onDestroyView.
	 */
	private void initVar() {
		IntentFilter filter = new IntentFilter(
				"quit_searching");
		filter.addAction("refresh_list");
		getActivity().registerReceiver(mReceiver, filter);

		checkWhetherSimCardChange();

	}

	/**
	 * Compares the IMSI of the SIM now inserted with the stored one. If a SIM is present and
	 * nothing is stored, its IMSI is saved. If a SIM is present and the stored IMSI differs, the
	 * login flag is cleared and the current user is emptied, so the next login runs contact sync.
	 * With no SIM present, nothing happens.
	 */
	private void checkWhetherSimCardChange() {
		String current_imsi = ApplicationUtils.getCurrentIMSI(mContext);
		String imsi = ApplicationUtils.getIMSI(mContext);
		if (!TextUtils.isEmpty(current_imsi) && TextUtils.isEmpty(imsi)) {
			LogUtils.e(TAG, "checkWhetherSimCardChange current_imsi : "
					+ current_imsi);
			ApplicationUtils.SaveIMSI(mContext, current_imsi);// 记录插入的sim
		} else if (!TextUtils.isEmpty(current_imsi)
				&& !imsi.equals(current_imsi)) {
			try {
				LogUtils.e(TAG, "checkWhetherSimCardChange current_imsi : "
						+ current_imsi + ", imsi : " + imsi);
				ApplicationUtils.SaveLogin(mContext, false);// 已经设置save_state为false，下次登录才走联系人同步的流程。
				MyProfileSP.saveCurrentUesr(mContext, "");
			} catch (Exception e) {
				LogUtils.e(TAG, "checkWhetherSimCardChange exception : "
						+ e.toString());
			}
		}
	}

	/**
	 * Confirmation dialog for a SIM change. Confirming stores the new IMSI, then opens
	 * SyncActivity if a login is active, or LoadingActivity with a backup-and-restore title
	 * otherwise.
	 */
	private void showChangeSIMDialog(final String imsi) {
		String title = "检测到更换SIM卡联系人";
		String content = "是否从网络侧恢复（合并）通讯录";
		HintsDialog dialog = new HintsDialog(mContext, title, content);
		LogUtils.e_("MainActivity", "showChangeSIMDialog new imsi:" + imsi);
		dialog.setButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String inputString) {
				ApplicationUtils.SaveIMSI(mContext, imsi);// 记录本次插入的sim
				boolean isLogin = false;
				try {
					// The login state is read reflectively through a static method looked up by
					// class name; any failure leaves isLogin false and takes the LoadingActivity
					// route.
					isLogin = (Boolean) AndroidUtil.invokeMethodRef(
							"com.welravio.rcs.ui.logic.UILoginLogic",
							"isLogined",
							Class.forName("com.welravio.rcs.ui.logic.UILoginLogic"),
							new Object[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (isLogin) {
					Intent intent = new Intent(mContext, SyncActivity.class);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, LoadingActivity.class);
					intent.putExtra("TITLE", "联系人备份与恢复");
					mContext.startActivity(intent);
				}
			}
		}, R.string.ok, R.string.cancel);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Consumes every menu item without acting on it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
	
	/**
	 * Registers this fragment with the contacts, groups and recent-contacts caches, plus
	 * contactCacheListener on the contacts cache, then starts the blacklist and recent-contacts
	 * loads and refreshes the list. These registrations are undone only in onDestroyView, not in
	 * onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Turned off while this screen is resumed; onPause turns it back on.
		ChinasoftInterface.getInstance().setNeedUpdate(false);
		ContactsCache.getInstance().addOnCacheUpdatedListener(this);
		BlackListCache.getInstance().startLoading();
		GroupsCache.getInstance().addOnCacheUpdatedListener(this);
		Top20DataCache.getInstance().addOnCacheUpdatedListener(this);
		Top20DataCache.getInstance().startLoading();
		ContactsCache.getInstance().addOnCacheUpdatedListener(
				contactCacheListener);// 好友联系人监听
		cache = ContactsCache.getInstance();

		// Cleared before the manufacturer check below, so that check depends only on the
		// manufacturer string.
		mFirstLoad = false;
		refreshData();
		String model = Build.MODEL;// 适配华为手机
		if (!mFirstLoad && Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains(
				"huawei")) {
			Handler h = new Handler();
			// postAtFrontOfQueue runs this ahead of the messages already waiting on the main
			// looper. If the recent-contacts list is empty, it forces a contacts-cache refresh,
			// logs any Throwable the refresh throws, and refreshes the list again.
			h.postAtFrontOfQueue(new Runnable() {

				@Override
				public void run() {
					mContactList = Top20DataCache.getInstance().getContactList();
					if (mContactList == null || mContactList.size() <= 0) {
						try {
							ContactsCache.getInstance().forceRefresh();
						} catch (Throwable t) {
							LogUtils.e(TAG, "ContactsCache init " + t.toString());
						}
						mContactList = ContactsCache.getInstance().getContactList();
						refreshData();
					}
				}
			});
		}
		if(OtherSP.getPrinofenValue(mContext)!=null){
			Log.e("zifeng", "prinofenIds.length="+OtherSP.getPrinofenValue(mContext).length);
		}
		// Hands the stored prinofen ids to the adapter; onPause clears them through
		// clearPrinofenIds, so they last for only one resume.
		mAdapter.setPrinofenIds(OtherSP.getPrinofenValue(mContext));
		
		ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_start", 0);
	}

	/**
	 * Posted so the focus change happens after the current event; setFocusableInTouchMode is
	 * needed for the list to take focus from the search bar in touch mode.
	 */
	public void contactListViewRequestFocus() {
		mContactListView.post(new Runnable() {
			public void run() {
				mContactListView.setFocusableInTouchMode(true);
				mContactListView.requestFocus();
			}
		});
	}

	/**
	 * Posted for the same reason as contactListViewRequestFocus; it is the reverse move, handing
	 * focus to the search bar.
	 */
	public void searchInputBarRequestFocus() {
		mSearchInputBar.post(new Runnable() {
			public void run() {
				mSearchInputBar.setFocusable(true);
				mSearchInputBar.requestFocus();
			}
		});
	}

	public boolean isSearchInputBarFocused() {
		return mSearchInputBar.isFocused();
	}

	/**
	 * Closes the keyboard and the index popups before pausing, then saves the list's selection
	 * states if multi-select is on. It also leaves an empty but focused search bar and clears the
	 * prinofen ids.
	 */
	@Override
	public void onPause() {
		// 隐藏软键盘
		hideSoftKeybord();
		mIndexPopView.hidePopView();
		mExpIndexView.dismiss();
		super.onPause();
		ChinasoftInterface.getInstance().setNeedUpdate(true);
		if (mContactListView.isSelectionState()) {
			mSelectionStates = mContactListView.getSelectionStates();
		}
		if (isSearchState()&&!isSearching()) {
			hideSoftInput();
			contactListViewRequestFocus();
		}
		clearPrinofenIds();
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
	 * Stores the flag so that initView can apply it if the view does not exist yet, and forwards
	 * it right away if it does.
	 */
	public void setSelectionState(boolean mActionModeStart) {
		this.isDisplayCheckBox = mActionModeStart;
		if (mContactListView != null) {
			mContactListView.setSelectionState(mActionModeStart);
		}
	}

	/**
	 * Kept only until initView passes it to the list view; calling it after the view exists has no
	 * visible effect.
	 */
	public void setSelectionState(SparseBooleanArray selectionState) {
		this.sparseBooleanArray = selectionState;
	}

	public void setActionModeState(boolean isActionModeState) {
	}

	/**
	 * Adapters are created only when missing, so they survive a recreated view, and each is
	 * rebound to the new list view. The search bar may still be null here. In that case
	 * setmSearchInputBar attaches the listeners later; it does so only once mIndexBarView is set.
	 */
	private void initView() {

		mContactListView = (ContactListView) mView
				.findViewById(R.id.contact_list_view);
		mContactListView.registerScreenLockListener();
		mContactListView.setParentLayout(mView.findViewById(R.id.asp_all_contentview_container));
		// Passes null when the host has not yet supplied the search bar.
		mContactListView.setSearchEdit(mSearchInputBar);
		if (mAdapter == null) {
			mAdapter = new ContactListAdapter(getActivity(),
					mContactListView);
		}
		if (mSearchAdapter == null) {
			mSearchAdapter = new ContactSearchAdapter(getActivity(),
					mContactListView);
		}
		mAdapter.setContactListView(mContactListView);
		mSearchAdapter.setContactListView(mContactListView);
		mAdapter.setPrinofenIds(OtherSP.getPrinofenValue(mContext));
		mContactListView.addFootView();
		mContactListView.setAdapter(mAdapter, false);
		// The normal adapter was just installed, so the search adapter counts as not installed.
		isSetSearchAdapter = false;
		mContactListView.setSelectionState(isDisplayCheckBox);
		mContactListView.setItemEventListener(this);
		mContactListView.setOnScrollListener(this);
		mContactListView.addListener();
		mContactListView.setSelectionState(sparseBooleanArray);
		mIndexBarView = mContactListView.getInderBarView();
		mIndexBarView.setVisibility(View.VISIBLE);
		mIndexBarView.setIndexWordHightLight(true);
		// Zero means the index bar keeps its own span height.
		if (mIndexHeight != 0) {
			mIndexBarView.setIndexSpanHeight(mIndexHeight);
		}
		mExpIndexView = mContactListView.getExpIndexView();
		mIndexPopView = (IndexPopView) mView.findViewById(R.id.contact_list_pop_view);
		mContactListView.setPopView(mIndexPopView);
		mIndexBarView.setIndexPopView(mIndexPopView);
		if (isSearchLayout) {
			mView.findViewById(R.id.search_bar_layout).setBackgroundResource(
					R.drawable.asp_contact_search_bar_bg2);
		}
		if (mSearchInputBar != null) {
			mSearchInputBar.addTextChangedListener(this);
			mSearchInputBar.setOnClickListener(this);
		}
		// Hooked up only if setRcsLinearLayoutScroll was called before the view was created.
		if (rcsLinearLayoutScroll!=null) {
			rcsLinearLayoutScroll.setiLinearLayoutScroll(mContactListView);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Required for the options-menu callbacks above to be called.
		setHasOptionsMenu(true);
	}

	/**
	 * cancel(true) interrupts a search that is still running; a search that has finished is left
	 * alone.
	 */
	private void cancelSearchFuture() {
		if (searchFuture != null && !searchFuture.isDone()) {
			searchFuture.cancel(true);
		}
	}

	/**
	 * May be called off the UI thread, so the list work is posted to it. A ContactList update
	 * refreshes only when the cache changed or the view is still empty, and only on page 0. A
	 * GroupList update on page 2 writes the search word back into the bar. Lists of any other type
	 * are ignored.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCacheUpdated(ArrayList<?> list, final boolean cacheChanged) {
		Log.e("MainContactListFragment", "oncacheupdated-------searchWord:"
				+ mSearchWord);
		if (list instanceof ContactList) {
			// After recreation, while no snapshot exists yet, the cache's list is adopted as the
			// displayed list before the refresh.
			if (mOrginContactList.size() == 0 && isRecover) {
				mContactList = (ContactList) list;
			}
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (cacheChanged || mContactListView.getContactList().isEmpty()) {
							if (mCurrentPagePosition == 0) {
								refreshData();
							}
						}
					}
				});
			}
		} else if (list instanceof GroupList) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mSearchInputBar != null&&mCurrentPagePosition==2) {
							// setText fires afterTextChanged again, which starts a new search;
							// setSelection then moves the cursor to the end of the text.
							mSearchInputBar.setText(mSearchWord);
							if (mSearchWord != null) {
								mSearchInputBar
										.setSelection(mSearchWord.length());
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 每次数据变换，后重新加载并刷新列表
	 */
	public synchronized void refreshData() {
		// Rebuilds the displayed list on every data or search change, in this order: choose the
		// source list, fall back to recent contacts, filter by group, snapshot the list for
		// searching, then swap in search results or apply the display-id filter. Runs on the UI
		// thread, since search tasks post their calls here.
		Log.e("shixq", "refreshData");
		long startTime = System.currentTimeMillis();
		// Focus listening is on only when the bar should hide the action bar while searching;
		// otherwise focus changes are ignored.
		if (isHideActionBarWhenSearching) {
			if (mSearchInputBar != null) {
				mSearchInputBar.setOnFocusChangeListener(this);
			}
		} else {
			if (mSearchInputBar != null) {
				mSearchInputBar.setOnFocusChangeListener(null);
			}
		}

		Log.e(TAG, "mListType==" + mListType);
		if (mListType == TYPE_CONTACT_LIST) {
			mContactList = ContactsCache.getInstance().getContactList();
		} else {
			mContactList = ContactsCache.getInstance().getGoodContactList();
			if (mSearchInputBar != null
					&& TextUtils.isEmpty(mSearchInputBar.getText())&&mCurrentPagePosition==1) {
				int iStarredContactListSize = ContactsCache.getInstance().getStarredContactListSize();
				// 在搜索框添加提示语
				mSearchInputBar.setHint("搜索"
						+ (mContactList.size() - iStarredContactListSize)
						+ "位联系人");
			}
			if (mContactList.size() > 0) {
				int iStarredContactListSize = ContactsCache.getInstance().getStarredContactListSize();
				
				// Removes the placeholder from an earlier refresh (id -1) so that repeated
				// refreshes keep exactly one.
				mContactList.remove(mContactList.getById(-1));
		
				SimpleContact simpleContact = new SimpleContact();
		
				simpleContact.setName(getResources().getString(
						R.string.contact_star_add_txt));
				// The placeholder has raw id 0, which makes a click open the add-starred picker
				// and makes a long click show no menu.
				simpleContact.setRawId(0);
				simpleContact.setId(-1);
				simpleContact.setStarred(1);
				simpleContact.setContactType(2);
				simpleContact.setPinyin(PinYin.buildPinYin(simpleContact.getName()));
				
				// Placed right after the starred entries: with 3 starred contacts it lands at
				// index 3, at the head of the rest of the list.
				mContactList.add(iStarredContactListSize, simpleContact);
				LogUtils.i("shixq","==============StarredContactListSize=============>>"+iStarredContactListSize);
			}

		}

		// 若联系人列表为空，则取最近联系人数据
		if (mContactList.isEmpty()) {
			// Only a chosen list with no entries reaches this, because the placeholder is added
			// only to a non-empty list.
			mContactList = Top20DataCache.getInstance().getContactList();
		}

		GroupKind groupKind = null;
		List<Integer> inGroupIds = null;
		GroupList groupList = GroupsCache.getInstance().getGroupList();
		// Group id 0 means all contacts. An id missing from the group cache is reset to 0, so
		// later refreshes stop filtering.
		if (groupList != null && mGroupId != 0) {
			groupKind = groupList.getById(mGroupId);
			if (groupKind != null) {
				// 如果是组，获取组所有成员rawid
				inGroupIds = groupKind.getContactRawIdList();
				LogUtils.e(TAG, "group id:" + groupKind.getGroupId()
						+ " | group name:" + groupKind.getName()
						+ " | in group ids:" + inGroupIds);
			} else {
				mGroupId = 0;
			}

			if (inGroupIds != null) {
				// 根据组ID过滤分组
				mContactList = ContactsCache.getInstance().getContactList()
						.searchContactByRawId(inGroupIds);
			}
		}

		// The snapshot is taken before search results replace mContactList, so searches always run
		// over the group-filtered list, never over earlier results.
		setOrginContactList();

		boolean isSetAdapter = false;
		if (isSearching()) {
			LogUtils.e(TAG, "isSearching:size:" + mContactList.size());
			// The search adapter is installed once per search session; later refreshes during the
			// same search only replace the data.
			if (!isSetSearchAdapter) {
				mContactListView.showSearchListview(true);
				mContactListView.setAdapter(mSearchAdapter,true);
				Log.e("MainContactListFragment", "isSetSearchAdapter = true===========2");
				isSetSearchAdapter = true;
				isRecover = false;
			}
			// Before the first search result arrives, mSearchList may be null, and an empty list
			// is shown instead.
			mContactList = mSearchList != null ? mSearchList : new ContactList();
			LogUtils.e(TAG, "SearchList size:" + mContactList.size());
			mIndexBarView.setVisibility(View.GONE);
			mContactListView.setSelection(0);
		} else {
			mIndexBarView.setVisibility(View.VISIBLE);
			if (mContactListView != null) {
				mContactListView.showSearchListview(false);
			}
			isSetSearchAdapter = false;
			// Tells setDataList that the normal adapter is being used.
			isSetAdapter = true;
		}

		if (!isSearching()) {
			// The display-id filter narrows only the normal list; search results are shown
			// unfiltered.
			if (mDisplayContactRawIds != null) {
				mContactList = mContactList
						.searchContactByRawId(mDisplayContactRawIds);
			}
		}
		LogUtils.e(TAG, "contactList:" + mContactList.size());

		if (mContactList.isEmpty()) {

			if (isSearching()) {
				// The flag passed to the empty view differs for search and non-search states:
				// false while searching, true otherwise.
				mContactListView.showEmptyView(false);
			} else {
				mContactListView.showEmptyView(true);
			}
		} else {
			mContactListView.hideEmptyView();
		}
		mContactListView.setDataList(mContactList, isSetAdapter);
		setSearchBarHint(groupKind);
		
		// Passes null or the trimmed word, so highlighting goes away once the search ends.
		mContactListView.setHeightLightKeyWords(mSearchWord);
		
		long endTime = System.currentTimeMillis();
		double refreshTime = (endTime - startTime) / 1000.0;

		Log.e("zifeng", "refreshTime:" + refreshTime + "秒");
	}

	/**
	 * 是否处于搜索状态
	 * 
	 * @return
	 */
	public boolean isSearching() {
		// True once the trimmed word is non-empty; whitespace-only input does not count as
		// searching.
		return !TextUtils.isEmpty(mSearchWord);
	}
	public boolean isSearchState(){
		// Search "state" means only that the bar has focus, which may be with no text; isSearching
		// is the separate test for a word.
		if (mSearchInputBar!=null) {
			return mSearchInputBar.isFocused();
		}
		return false;
	}
	/**
	 * 刷新原始联系人数据缓存
	 */
	private void setOrginContactList() {
		// Locks the same monitor the search tasks hold while copying, so a search never copies a
		// list halfway through rebuilding. createCache runs after the fill, so what it derives
		// reflects the new contents.
		synchronized (mOrginContactList) {
			mOrginContactList.clear();
			mOrginContactList.addAll(mContactList.getNormalList());
			mOrginContactList.createCache();
		}
	}

	/**
	 * Set by setIndexSpanHeight and read only in initView, so it must be set before the view is
	 * created to take effect.
	 */
	private int mIndexHeight = 0;

	/**
	 * 设置搜索框的提示信息
	 * 
	 * @param groupKind
	 */
	private void setSearchBarHint(GroupKind groupKind) {
		if (groupKind != null && groupKind.getGroupId() != 0) {
			String name = groupKind.getName();
			if (!TextUtils.isEmpty(name)) {
				name = name.replace("\n", "");
			}
			if (name.length() > 15) {
				String shortName = name.substring(0, 8) + "...";
			}
		} else if (!ContactsCache.getInstance().isUnLoaded()) {
		}
	}

	private void showSoftInput() {
	}

	/**
	 * Uses HIDE_NOT_ALWAYS, which leaves a keyboard that was shown with SHOW_FORCED, and checks
	 * for a detached activity. hideSoftKeybord below passes 0, which places no such condition on
	 * the hide.
	 */
	public void hideSoftInput() {

		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			View v = getActivity().getCurrentFocus();
			if (v != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Toggles the keyboard, showing it if hidden and hiding it if shown, whatever window has
	 * focus.
	 */
	private void handSoftInput() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// 显示或者隐藏输入法
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void hideSoftKeybord() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View v = getActivity().getCurrentFocus();
		// 隐藏软键盘
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Touch scrolls and flings close the keyboard. The list takes focus only when no search word
	 * is set, so scrolling search results keeps the bar focused and the search active.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			hideSoftInput();
			if (!isSearching()) {
				mContactListView.requestFocus();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			hideSoftInput();
			if (!isSearching()) {
				mContactListView.requestFocus();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			break;

		}
	}

	/**
	 * True while the search adapter is installed. refreshData installs it only when this is false,
	 * and afterTextChanged clears it to force a reinstall for a new word.
	 */
	private boolean isSetSearchAdapter;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Closes the expanded index panel as soon as typing starts.
		if (mExpIndexView != null) {
			mExpIndexView.dismiss();
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	private String mSearchWord;

	@Override
	public void afterTextChanged(Editable s) {

		String text = s.toString();
		// Input over 100 characters is cut to 100 with setText, which calls this method again with
		// the shortened text; that second call runs the search. Pasting 105 characters gives a
		// toast and then a search on the first 100.
		if (text.length() > 100) {
			BaseToast.makeText(mContext, "您输入的字符已达到上限", 1000).show();
			mSearchInputBar.setText(text.toString().substring(0, 100));
			mSearchInputBar.setSelection(100);
		} else {
			String oldSearchWord = mSearchWord;
			mSearchWord = s.toString().trim();
			if (!TextUtils.isEmpty(mSearchWord)) {
				mIndexPopView.hidePopView();
				// An unchanged trimmed word, as when "ab" becomes "ab ", keeps the installed
				// search adapter; a new word clears the flag so refreshData reinstalls it. A
				// recovered fragment always reinstalls.
				if (mSearchWord.equals(oldSearchWord)) {
					Log.e("MainContactListFragment", "isSetSearchAdapter = true==============1");
					isSetSearchAdapter = true;
				}else {
					isSetSearchAdapter = false;
				}
				if (isRecover) {
					isSetSearchAdapter = false;
				}
			}
			// A focused bar whose raw text is empty ends the search at once on this thread.
			// Whitespace-only text or an unfocused bar goes to a search task instead, which
			// returns an empty result because the trimmed word is empty.
			if (isSearchState()&&s.toString().equals("")) {
				mContactListView.hideEmptyView();
				if (isSetSearchAdapter) {
					mContactListView.showSearchListview(false);
					isSetSearchAdapter = false;
				}
				refreshData();
			}else {
				cancelSearchFuture();
				// Picks the advanced or the basic search task; both run one at a time on the
				// single-thread executor.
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

	/**
	 * setText("") fires afterTextChanged, which refreshes the list when the bar has focus.
	 */
	private void resetSearchState() {
		if (mSearchInputBar != null) {
			mSearchInputBar.setText("");
		}
		if (mContactListView != null) {
			mContactListView.showSearchListview(false);
		}
		isSetSearchAdapter = false;
	}

	/**
	 * 获取联系人列表View
	 * 
	 * @return
	 */
	public ContactListView getContactListView() {
		return mContactListView;
	}

	/**
	 * Ignored while multi-select is on. A real contact (raw id above 0) opens its detail page; the
	 * placeholder with raw id 0 opens the picker for adding a starred contact.
	 */
	@Override
	public void onContactItemClick(SimpleContact contact, int position,
			boolean isCheckBox, View contentView) {
		LogUtils.e(TAG, "onContactItemClick");
		ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_detail", 0);
		if (!mContactListView.isSelectionState()) {
			if (contact.getRawId()>0) {
				Intent intent = ContactDetailNoCallLogActivity
						.createIntent(getActivity(),(int) contact.getRawId());
				intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
						ACTIVITY_ANIMATION_LEFT_RIGHT);
				startActivity(intent);
			}else {
				YoushuUtil.onEventVersionNew(mContext, "con", "000239");
				startActivity(ContactSelectActivity.createIntentForAddStartedContact(mContext));
			}
		}
	}

	@Override
	public boolean onContactItemLongClick(SimpleContact contact, int position,
			boolean isCheckBox, View contentView) {
		// The placeholder and any entry without a positive raw id show no menu, but the long click
		// is still reported as consumed.
		if (contact.getRawId() > 0) {
			showContextMenu(contact, contentView);
		}

		return true;
		
	}

	/**
	 * Group positions follow getContextMenuItemLabel. With numbers they are call, message, star
	 * toggle, delete; without numbers they are star toggle, delete. When a contact has more than
	 * one number, the call and message groups share the same child list of numbers.
	 */
	private void showContextMenu(final SimpleContact contact, final View item) {
		final List<String> contextMenuItemLabel = getContextMenuItemLabel(contact);
		List<List<String>> contextMenuChildItemLabel = new ArrayList<List<String>>();
		final List<String> numList = new ArrayList<String>();
		for (PhoneKind phoneKind : contact.getAddressList()) {
			numList.add(phoneKind.getValue());
		}
		// Single-number contacts get no children, so group clicks on call and message act at once
		// instead of expanding.
		if (numList.size()>1) {
			contextMenuChildItemLabel.add(numList);
			contextMenuChildItemLabel.add(numList);
		}
		final int count = contact.getAddressCount();
		final ExpandDialog expandDialog = new ExpandDialog(mContext, contact.getName(),
				contextMenuItemLabel,contextMenuChildItemLabel);
		expandDialog.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				switch (groupPosition) {
				case 0:
					if (count>0) {
						if (numList.size() > 1) {
							// Breaking without dismissing lets the click fall through (return
							// false), so the group expands to show its number list.
							break;
						}
						YoushuUtil.onEventVersionNew(mContext, "con", "000064");
						ChinasoftInterface.getInstance().startCallNumber(mContext,numList.get(0));
						expandDialog.dismiss();
					}else {
						updateContactStar(contact, item);
						expandDialog.dismiss();
					}
					break;
				case 1:
					if (count>0) {
						if (numList.size() > 1) {
							break;
						}
						YoushuUtil.onEventVersionNew(mContext, "con", "000065");
						ChinasoftInterface.getInstance().startNewMsg(mContext, numList.get(0));
						expandDialog.dismiss();
					}else {
						deleteContact(contact);
						expandDialog.dismiss();
					}
					break;
				case 2:
					expandDialog.dismiss();
					// Asks the host activity reflectively for WRITE_CONTACTS through its
					// checkPermissionStatus, with request code 1026. The star toggle runs only
					// from the grant callbacks, and a host without that method only prints the
					// stack trace.
					final Class classs=getActivity().getClass();
					try {
						Method m = classs.getMethod("checkPermissionStatus", String.class,String.class, int.class , PermissionCallback2.class);
						m.invoke(getActivity(), Manifest.permission.WRITE_CONTACTS, getString(R.string.permission_add_update_contacts), 1026, new PermissionCallback2() {
							
							@Override
							public void onPermissionGrantedByUser() {
								updateContactStar(contact, item);		
							}
							
							@Override
							public void onPermissionGranted() {
								updateContactStar(contact, item);
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case 3:
					deleteContact(contact);
					expandDialog.dismiss();
					break;
				default:
					break;
				}
				return false;
			}
				
		});				
					
		// childPosition indexes numList directly; group 0 calls the chosen number and group 1
		// messages it.
		expandDialog.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				if (groupPosition==0) {
					YoushuUtil.onEventVersionNew(mContext, "con", "000064");
					ChinasoftInterface.getInstance().startCallNumber(mContext, numList.get(childPosition));
				}else if (groupPosition==1) {
					YoushuUtil.onEventVersionNew(mContext, "con", "000065");
					ChinasoftInterface.getInstance().startNewMsg(mContext, numList.get(childPosition));
				}
				expandDialog.dismiss();
				return false;
			}
		});
		expandDialog.setCanceledOnTouchOutside(true);
		expandDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		expandDialog.show();
	}

	
	/**
	 * Flips the star flag. saveStarred receives the value from before the flip, and the in-memory
	 * contact is changed afterwards.
	 */
	private void updateContactStar(SimpleContact contact,View item) {
		if (contact.getStarred() == 1) {
			BaseToast.makeText(mContext, "已取消星标联系人", Toast.LENGTH_SHORT).show();
			YoushuUtil.onEventVersionNew(mContext, "con", "000067");
			ContactUtils.saveStarred((int) contact.getRawId(), contact.getStarred());
			contact.setStarred(0);
		}else {
			YoushuUtil.onEventVersionNew(mContext, "con", "000066");
			BaseToast.makeText(mContext, "已标为星标联系人", Toast.LENGTH_SHORT).show();
			if (!isSetSearchAdapter) {
				// Records the contact only when the first visible row lies within the header and
				// starred rows: with 2 header views and 4 starred contacts, a first visible row of
				// 6 or less qualifies.
				if (mContactListView.getFirstVisiableItem() <= mContactListView.getHeadViewCounts()+ ContactsCache.getInstance().getStarredContactListSize()) {
					starredContactId=(int)contact.getRawId();
				}
			}
			ContactUtils.saveStarred((int)contact.getRawId(), contact.getStarred());
			contact.setStarred(1);
		}
		
	}

	/**
	 * Only logs the event and opens the confirmation dialog; the deletion itself waits for
	 * confirmation and permission.
	 */
	private void deleteContact(SimpleContact contact) {
		YoushuUtil.onEventVersionNew(mContext, "con", "000068");
		createDeleteConfirmDlg((int)contact.getRawId(), contact.getNumber());
	}
	
	
	
	public void dismissContextMenu() {
		if (mListDialog != null && mListDialog.isShowing()) {
			mListDialog.dismiss();
		}
	}

	/**
	 * Shrinks the contact's row to its centre over 1000 ms and saves the star change when the
	 * animation ends. A row that is off screen is saved at once without animating.
	 */
	private void doRemoveAnimation(final SimpleContact contact, final View item) {
		// 缩小至消失
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(1000);
		ContactList starredContactList = mContactList.getStarredContactList();
		int removeId = -1;
		// position is the contact's index among the starred contacts, or -1 if it is not among
		// them.
		for (int i = 0; i < starredContactList.size(); i++) {
			if (starredContactList.get(i).getRawId() == contact.getRawId()) {
				removeId = i;
				break;
			}
		}

		final int position = removeId;
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mContactList != null) {
					// When this was the last starred contact, the index bar highlight moves to the
					// first entry's index key.
					if (ContactsCache.getInstance().getStarredContactListSize()
							- 1 <= 0) {
						if (mContactList.size() > 0) {
							mIndexBarView
									.setIndexWordPosition(mContactList
											.get(0)
											.getPinyin()
											.getIndexKey()
											.toUpperCase());
						}
					}
					ContactUtils.saveStarred((int)contact.getRawId(), contact.getStarred());
				}
			}
		});
		if (contact.getContactType()==2) {
			((ContactListItem) item).getContactLayout().startAnimation(
					animation);
		} else {
			int first = mContactListView.getFirstVisiableItem();

			int headView = mContactListView.getHeadViewCounts();

			// The row's adapter position is headView + position, so its child index is headView +
			// position - first. With 1 header view, position 2 and first 0, the child index is 3.
			if (first <= headView
					+ position) {
				if (first < headView) {
					mContactListView
							.getListView()
							.getChildAt(position + headView - first)
							.findViewById(R.id.contactLayout)
							.startAnimation(animation);
				} else if (first < starredContactList.size()
						+ headView) {
					mContactListView
							.getListView()
							.getChildAt(
									position - (first - headView))
							.findViewById(R.id.contactLayout)
							.startAnimation(animation);
				} else {
					mContactListView
							.getListView()
							.getChildAt(position)
							.findViewById(R.id.contactLayout)
							.startAnimation(animation);
				}
			} else {
				ContactUtils.saveStarred((int)contact.getRawId(), contact.getStarred());
			}
		}
	}

	/**
	 * 获取长按菜单项
	 * 
	 * @param contact
	 * @return
	 */
	private List<String> getContextMenuItemLabel(SimpleContact contact) {
		// Label order must match the positions handled in showContextMenu. The result is copied
		// into a new ArrayList because Arrays.asList returns a fixed-size list.
		int addressCount = contact.getAddressCount();

		List<String> labelList = new ArrayList<String>();
		String[] mStrings;
		// Placeholder-type starred entries (contact type 2) offer no delete option.
		if (contact.getStarred() == 1&&contact.getContactType()==2) {
			mStrings = addressCount > 0 ? new String[] { "拨打电话", "发送消息",
					"移出星标联系人" }
					: new String[] { "移出星标联系人" };
		} else if (contact.getStarred()==1) {
			mStrings = addressCount > 0 ? new String[] { "拨打电话", "发送消息",
					"移出星标联系人","删除联系人" }
					: new String[] { "移出星标联系人","删除联系人" };
		} else {
			mStrings = addressCount > 0 ? new String[] { "拨打电话", "发送消息",
					"添加到星标联系人","删除联系人" } : new String[] { "添加到星标联系人","删除联系人" };
		}
		labelList = Arrays.asList(mStrings);
		return new ArrayList<String>(labelList);
	}

	private void deleteBlacklist(SimpleContact contact) {
		int listSize = contact.getAddressCount();
		// Contacts with no numbers return early.
		if (listSize < 0 || listSize < 1) {
			return;
		}
		int result = 0;
		// Only the first number decides whether anything is removed; every number is then removed
		// for this raw id, and only the last removal's result decides the refresh.
		if (BlackWhiteListDBManager.isNeedIntercept(contact.getAddress(0)
				.getNumber())) {
			for (PhoneKind address : contact.getAddressList()) {
				result = BlackWhiteListDBManager.deleteBlackWhiteListByNumber(
						(int) contact.getRawId(), address.getNumber(), 0);
			}
			if (result != 0) {
				mContactListView.notifyDataSetChanged();
			}
		}
	}

	private void addBlackList(String number, long rawId, String name) {
		if (!TextUtils.isEmpty(number)) {
			// Adding stops once 1000 type-0 entries exist; a result of 1 refreshes the rows.
			if (BlackWhiteListDBManager
					.getBlackWhiteListSize(0) < 1000) {
				int result = BlackWhiteListDBManager.addBlackList(number,
						Integer.parseInt(String.valueOf(rawId)), name);
				if (result != 0) {
					if (result == 1) {
						mContactListView.notifyDataSetChanged();
					}
				}
			} else {
				BaseToast.makeText(getActivity(), "黑名单人数已满", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 对联系人号码执行拨打、发消息或加入黑名单
	 * 
	 * @param contact
	 *            联系人
	 * @param type
	 *            要执行的操作类型
	 */
	private void action(final SimpleContact contact, final int type) {
		// type 0 calls, type 1 messages, and type 3 (or any other type when there is a single
		// number) adds the number to the blacklist. Several numbers open a picker for call or
		// message, while type 3 adds each number; no numbers gives a toast.
		int listSize = contact.getAddressCount();
		if (listSize > 1) {
			ArrayList<String> alist = new ArrayList<String>();
			final ArrayList<String> alist2 = new ArrayList<String>();
			for (PhoneKind address : contact.getAddressList()) {
				alist.add(address.getValue());
				if (BlackWhiteListDBManager.isNeedIntercept(address.getValue())) {
					alist2.add(address.getValue());
				}
			}
			if (type == 3) {
				for (PhoneKind address : contact.getAddressList()) {
					addBlackList(address.getValue(), contact.getId(),
							contact.getName());
				}
			} else {
				String title = "请选择号码";
				if (type == 0) {
					title = "选择一个要拨打的号码";
				} else if (type == 1) {
					title = "选择一个要发信息的号码";
				}
				mDialog = new MyVcardListDialog(mContext, alist, title);
				mDialog.setListener(new MyVcardListDialog.MyVcardItemClickListener() {
					@Override
					public void OnItemClick(View v, int num) {
						System.out.println("view:" + v.getId() + ":position:"
								+ num);
						if (type == 0) {
							System.out.println("call");
							ChinasoftInterface.getInstance().startCallNumber(
									mContext,
									alist.get(num).toString());
						} else if (type == 1) {
							ChinasoftInterface.getInstance()
									.startNewMsg(
											mContext,
											alist.get(num).toString());
						}
						mDialog.dismiss();
					}
				});
				mDialog.setCanceledOnTouchOutside(true);
				mDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
				mDialog.show();
			}
		} else if (listSize == 1) {
			if (type == 0) {
				ChinasoftInterface.getInstance().startCallNumber(
						mContext,
						contact.getAddress(0).getNumber());
			} else if (type == 1) {
				ChinasoftInterface.getInstance().startNewMsg(
						mContext,
						contact.getAddress(0).getNumber());
			} else {
				addBlackList(contact.getAddress(0).getNumber(),
						contact.getId(), contact.getName());
			}
		} else {
			BaseToast.makeText(mContext, "该联系人没号码", 1000)
					.show();
		}
	}

	@Override
	public void onContactItemSelected(int childIndex,
			SparseBooleanArray checkedPostions, View contentview) {
		LogUtils.e(TAG, "onContactItemSelected");
		refreshSelectionState();
	}

	@Override
	public void onContactsMassSelection(SparseBooleanArray checkedPostions) {
		LogUtils.e(TAG, "onContactsMassSelection");

	}

	public void refreshSelectionState() {}

	/**
	 * True when every displayed contact's raw id is checked; a null or empty list also gives true.
	 */
	public boolean isSelectAll() {
		if (mContactList != null) {
			for (int i = 0; i < mContactList.size(); i++) {
				if (!mContactListView.getSelectionStates().get(
						(int) mContactList.get(i).getRawId()))
					return false;
			}
		}
		return true;
	}

	/**
	 * 搜索任务
	 */
	private class AsyncSearchRunnable implements Runnable {

		private String mQueryString;

		public AsyncSearchRunnable(String queryString) {
			this.mQueryString = queryString;
		}

		@Override
		public void run() {

			// Runs the basic pinyin search over a copy of the snapshot. Unlike the advanced task,
			// it publishes its result without consulting searchFuture.
			final ContactList result = new ContactList();
			if (!TextUtils.isEmpty(mQueryString)) {
				// Copies the snapshot under the lock, so the search works on its own copy while
				// the UI thread may replace the shared one.
				ContactList cachelist = new ContactList();
				synchronized (mOrginContactList) {
					cachelist.addAll(mOrginContactList);
				}
				result.addAll(SearchUtility.searchContactListByNormalPinyin(
						mQueryString, cachelist, false, true));
			}

			if (getActivity() != null) {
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
	 * 高级搜索任务
	 */
	private class AsyncAdvancedSearchRunnable implements Runnable {

		private String mQueryString;

		public AsyncAdvancedSearchRunnable(String queryString) {
			this.mQueryString = queryString;
		}

		@Override
		public void run() {
			// Performance markers bracket the task: phase 0 at start and phase 1 at the end,
			// whether or not a result was published.
			ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_search", 0);
			final ContactList result = new ContactList();
			if (!TextUtils.isEmpty(mQueryString)) {
				ContactList cachelist = new ContactList();
				synchronized (mOrginContactList) {
					// Copied under the same lock that setOrginContactList holds, so the search
					// sees a complete snapshot.
					cachelist.CopyFromContactList(mOrginContactList);
				}
				long start = System.currentTimeMillis();
				result.addAll(SearchUtility.searchContactAdvanced(
						getActivity(), mQueryString, cachelist, false));

				long time = System.currentTimeMillis() - start;
				double loadTime = time / 1000.0;

				Log.e("searchpinyin", "AdvancedSearchTime:" + loadTime + "秒");
				// Blacklisted results are moved to the bottom of the list.
				if (result.size() > 0) {
					ApplicationUtils.blackListSortBottom(result, false);
				}
			}
			Log.e(TAG, "getActivity:" + (getActivity() == null)
					+ "--result.size:" + result.size());
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// searchFuture always names the latest submission. The executor has one
						// thread, so tasks finish in submission order, and the newest query's
						// result is posted last and wins.
						if (searchFuture != null && !searchFuture.isCancelled()) {
							mSearchList = result;
							refreshData();
						}
					}
				});
			}
			ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_search", 1);
		}

	}

	@Override
	public void OnPopNaviClick(int position) {
		// Position 0 opens the scanner and 1 opens the blacklist screen, both with left-right
		// animation; other positions do nothing.
		switch (position) {
		case 0:
			ChinasoftInterface.getInstance().onPerformanceLog("asp_capture", 0);
			Intent intent = new Intent(mContext,CaptureActivity.class);
			intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
					ACTIVITY_ANIMATION_LEFT_RIGHT);
			startActivity(intent);
			break;
		case 1:
			ChinasoftInterface.getInstance().onPerformanceLog("asp_intercept", 0);
			Intent intent2 = BlackListMainActivity
					.createIntent(mContext,0);
			intent2.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
					ACTIVITY_ANIMATION_LEFT_RIGHT);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * Takes effect on the next refreshData.
	 */
	public void setContactListType(int type) {
		this.mListType = type;		
	}

	

	@Override
	public void onClick(View v) {
		    
		// Dispatches on view id. The cancel button toggles the keyboard and leaves the search
		// through onBackPressed. Both add buttons open the contact editor for a result, which
		// onActivityResult turns into a detail page.
		if (v.getId()==R.id.contact_search_del_btn) {
			clearSearchContent();
		}else if (v.getId() == R.id.contact_search_bar) {
		}else if (v.getId()==R.id.contact_search_cancel_btn) {
			InputMethodManager imm = (InputMethodManager) getActivity()
	                .getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
			onBackPressed();
		}else if (v.getId()==R.id.addLayout) {
			//设置数据给添加联系人页面
			Intent intent = EditContactActivity.createIntent(mContext);
			intent.setAction(Intent.ACTION_INSERT);
			intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG,
					ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
			startActivityForResult(intent, TYPE_CREATE_CONTACT);
		}else if (v.getId() == R.id.iab_ib_more) {
		}else if (v.getId()==R.id.btn_add_new_contact) {
			ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_create_new_contact", 0);
			Intent intent = EditContactActivity.createIntent(mContext);
			intent.setAction(Intent.ACTION_INSERT);
			intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG,
					ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
			startActivityForResult(intent, TYPE_CREATE_CONTACT);
			mExpIndexView.dismiss();
			mIndexPopView.hidePopView();
		}else if (v.getId()==R.id.iab_ib_circle) {
			ChinasoftInterface.getInstance().enterCricle(mContext);
		}
		
		
	}

	
	
public static final int POP_ITEM_SCANNING_CODE=0;
public static final int POP_ITEM_CONTACT_ARRANGE=1;
public static final int POP_ITEM_BACKUP=2;
public static final int POP_ITEM_BLACK_LIST=3;
public static final int POP_ITEM_IMPORT_SIM_CONTACT=4;

	/**
	 * With no SIM card, shows a toast instead of the dialog. Confirming shows a progress dialog
	 * that cannot be cancelled and imports on a new thread using argument 1. A count of 0 reports
	 * an empty SIM; an import result of 1 means success, 0 a permission failure and anything else
	 * a general failure. Every path dismisses the progress dialog on the UI thread.
	 */
	private void showImportSIMCardDialog() {
		String title = "导入SIM卡联系人";
		String content = "将SIM卡联系人导入到手机本地";
		HintsDialog dialog = new HintsDialog(getActivity(), title, content);
		dialog.setButton(new BaseDialog.ButtonListener() {
			private RCSProgressDialog hintdialog;

			@Override
			public void OnPositiveButtonClickListener(String inputString) {
				hintdialog = new RCSProgressDialog(mContext, "导入中...");
				hintdialog.setCancelable(false);
				hintdialog.show();
				// Captured before the thread starts so the callbacks post to this activity even if
				// the fragment is detached meanwhile.
				final Activity activity = getActivity();
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (MultiSimCardAccessor.getInstance().getSimContactCounts(1)==0) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									hintdialog.dismiss();
									BaseToast.makeText(activity, "SIM卡联系人为空", Toast.LENGTH_SHORT)
											.show();

								}
							});
						} else {
							int ret = MultiSimCardAccessor.getInstance()
									.importSimContacts(1);
							if (ret == 1) {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										hintdialog.dismiss();
										BaseToast.makeText(mContext, "已导入", 1000).show();
									}
								});
							} else if (ret == 0) {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										hintdialog.dismiss();
										BaseToast.makeText(mContext,
												"导入联系人失败，请检查是否禁止了联系人权限",
												1000).show();
									}
								});
							} else {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										hintdialog.dismiss();
										BaseToast.makeText(mContext,
												"导入联系人失败", 1000).show();
									}
								});
							}
						}

					}
				}).start();

			}
		}, R.string.btn_import_contact, R.string.cancel);
		TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(
				Activity.TELEPHONY_SERVICE);
		if (manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			BaseToast.makeText(getActivity(), "无SIM卡无法导入", Toast.LENGTH_SHORT).show();
		} else {
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	public void refreshSearchUI(boolean hasFocus) {
		Log.e("MainContactListFragment", "refreshSearchUI isFocus:" + hasFocus+",isSearching():"+isSearching());
		// The no-search, no-focus case adds the footer without checking; every other case adds it
		// only when missing.
		if (!isSearching()&&!hasFocus) {
			mContactListView.addFootView();
		} else {
			if (!mContactListView.hasFootView()) {
				mContactListView.addFootView();
			}
		}
	}

	public void setAdvancedSearchHint() {
		int allContactNumber = ContactsCache.getInstance().getContactList()
				.size();
		// Counts the full contact list, unlike the good-list hint in refreshData, which subtracts
		// the starred entries.
		mSearchInputBar.setHint("搜索" + allContactNumber + "位联系人");
	}

	public void clearSearchContent() {
		if (mSearchInputBar != null) {
				// setText("") is skipped when there is no word, so no needless afterTextChanged
				// call. When it runs, that call refreshes the list while the bar is focused, and
				// the word is then forced to null.
				if (!TextUtils.isEmpty(mSearchWord)) {
					mSearchInputBar.setText("");
				}
				mContactListView.showSearchListview(false);
		}
		mSearchWord = null;
	}

	/**
	 * Clears both the stored ids and the adapter copy and redraws; does nothing to the adapter
	 * when no ids are stored.
	 */
	public void clearPrinofenIds() {
		if(OtherSP.getPrinofenValue(mContext)!=null){
			OtherSP.clearPrinofenValue(mContext);
			if (mAdapter != null) {
				mAdapter.setPrinofenIds(null);
				mAdapter.notifyDataSetChanged();
			}
			Log.e("zifeng", "清除飞信标示联系人ID");
		}else {
			Log.e("zifeng", "飞信标示联系人ID为null");
		}
		
	}
	private void addMember(Intent data) {
		
	}

	/**
	 * Request codes that onActivityResult dispatches on; only TYPE_CREATE_CONTACT is sent from
	 * this class.
	 */
	private static final int REQUEST_CODE_ADD_GROUP_MEMBER = 0;
	private static final int TYPE_CREATE_CONTACT = 2;
	
	public void setDisplayContactRawIds(ArrayList<Integer> mDisplayContactRawIds) {
		this.mDisplayContactRawIds = mDisplayContactRawIds;
	}
	
	 @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A created contact returns its id in "_id", and -1, meaning no
        // id, opens nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_ADD_GROUP_MEMBER:
                addMember(data);
                break;
            case TYPE_CREATE_CONTACT:
				int id = data.getIntExtra("_id", -1);
				if (id != -1) {
					Intent mIntent = new Intent(mContext,
							ContactDetailNoCallLogActivity.class);
					mIntent.putExtra("_id", id);
					startActivity(mIntent);
				}
				break;
            }
        }
    }
	
	@Override
	public void onDestroyView() {
		// Undoes the receiver from initVar and the listeners from onResume, and stops the
		// blacklist and group loaders.
		super.onDestroyView();
		LogUtils.e(TAG,"onDestroyView");
		getActivity().unregisterReceiver(mReceiver);
		mContactListView.unRegisterScreenLockListener();
		BlackListCache.getInstance().stopLoading();
		ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
		ContactsCache.getInstance().removeOnCacheUpdatedListener(
				contactCacheListener);
		GroupsCache.getInstance().removeOnCacheUpdatedListener(this);
		GroupsCache.getInstance().stopLoading();
		Top20DataCache.getInstance().removeOnCacheUpdatedListener(
				this);

	}

	public boolean isDisplayTop() {
		return isDisplayTop;
	}

	public void setDisplayTop(boolean isDisplayTop) {
		this.isDisplayTop = isDisplayTop;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Called only while isHideActionBarWhenSearching is set, since refreshData attaches this
		// listener only then.
		refreshSearchUI(hasFocus);
	}
	
	
	ArrayList<Integer> mSelectedRawIds = null;
	
	private LinkedList<KeyWorld> mData = new LinkedList<KeyWorld>();
	
	/**
	 * The hash combines the name's hash with the type, so name must not be null.
	 */
	class KeyWorld {
		public String name;
		public int type;
		
		@Override
		public int hashCode() {
			return name.hashCode()+type;
		}
	}
	
	/**
	 * Whenever the contacts cache changes, saves the good-contact list into the recent-contacts
	 * cache; refreshData falls back to that cache when the chosen list has no entries.
	 */
	CacheLoader.OnCacheUpdatedListener<ArrayList<?>> contactCacheListener=new CacheLoader.OnCacheUpdatedListener<ArrayList<?>>() {

		@Override
		public void onCacheUpdated(ArrayList<?> list, boolean cacheChanged) {
			if (cacheChanged) {
				Top20DataCache.getInstance().saveData(ContactsCache.getInstance().getGoodContactList());
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();  
		// Leaves search if the bar is focused or holds a word: clears the text, restores the
		// normal list and hands focus back to the list. The cast requires the host to be an
		// ICloudActivity.
		if (isSearchState()||isSearching()) {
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
		// Every tab switch drops the current search word and results.
		clearSearchContent();
	}
	
	/**
	 * 搜索界面UI改变
	 * @param isSearchLayout
	 */
	public void setSearchLayout(boolean isSearchLayout) {
		this.isSearchLayout = isSearchLayout;
	}
	
	
	public void setIndexSpanHeight(int height) {
		mIndexHeight = height;
	}
	

	/**
	 * Applied on the next refreshData; an id the group cache does not know is reset to 0.
	 */
	public void setGroupId(int mGroupId) {
		this.mGroupId = mGroupId;
	}
	
	/**
	 * 是否处于多选状态
	 * @return
	 */
	public boolean isSelectionState() {
		if (mContactListView!=null) {
			return mContactListView.isSelectionState();
		}
		return false;
	}

	@Override
	public void hideBottom() {	
	}

	@Override
	public void showBottom() {

	}

	public boolean isDialogHidden() {
		// With no dialog, the menu counts as hidden.
		if (mListDialog!=null) {
			return mListDialog.isHidden();
		}
		return true;
	}
	
	public void updateSearchFocus() {
		if (mSearchInputBar!=null) {
			// While searching, the bar regains focus with the cursor after the last character;
			// otherwise it gives up focus.
			if (isSearching()) {
				mSearchInputBar.requestFocus();
				mSearchInputBar.setSelection(mSearchInputBar
						.getText().length());
			}else {
				mSearchInputBar.clearFocus();
			}
		}
	}
	
	public void setmSearchInputBar(EditText mSearchInputBar) {
		this.mSearchInputBar = mSearchInputBar;
		// mIndexBarView is set only by initView, so listeners are attached here only after the
		// view exists; before that, initView attaches them.
		if (mIndexBarView!=null) {
			this.mSearchInputBar.addTextChangedListener(this);
			this.mSearchInputBar.setOnClickListener(this);
		}
	}
	
	
	 public void removeTextWatcher(){
		 if (mSearchInputBar!=null) {
			 mSearchInputBar.removeTextChangedListener(this);
		 }
	 }
	 
	 /**
	  * 删除联系人dialog
	  * @param contactRawId
	  * @param number
	  */
	 public void createDeleteConfirmDlg(final int contactRawId,
				final String number) {
			// Looks the contact up again in the cache by raw id; if it is gone, no dialog is
			// shown. Confirming asks the host for WRITE_CONTACTS reflectively and starts
			// DeleteContactTask from either grant callback; cancelling only logs the event.
			SimpleContact contact = ContactsCache.getInstance().getContactList()
					.getByRawId(contactRawId);
			if (contact == null) return; //不是合法联系人
			
			String title = "删除联系人";
			String name = contact.getName();
			String content= "将"+name+"从手机通讯录中删除?";
			final HintsDialog dlg = new HintsDialog(mContext,title,content);
			dlg.setCanceledOnTouchOutside(true);
			dlg.getWindow().setWindowAnimations(
					R.style.asp_menuAnimation);
			dlg.setButton(new BaseDialog.ButtonListener() {
				@Override
				public void OnPositiveButtonClickListener(
						String inputString) {
					YoushuUtil.onEventVersionNew(mContext, "con", "000070");
					final Class classs=getActivity().getClass();
					try {
						Method m = classs.getMethod("checkPermissionStatus", String.class,String.class, int.class , PermissionCallback2.class);
						m.invoke(getActivity(), Manifest.permission.WRITE_CONTACTS,getString( R.string.permission_delete_contacts), 1026, new PermissionCallback2() {
							
							@Override
							public void onPermissionGranted() {
								//权限通过自动执行
								new DeleteContactTask(contact).execute();
							}
							
							@Override
							public void onPermissionGrantedByUser() {
								new DeleteContactTask(contact).execute();
								
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, R.string.asp_delete_bt, R.string.cancel);
			dlg.setNegtiveButton(new BaseDialog.ButtonListener() {
				
				@Override
				public void OnPositiveButtonClickListener(
						String inputString) {
					YoushuUtil.onEventVersionNew(mContext, "con", "000069");
					
				}
			});
			dlg.show();
	 }
	 
	 /**
	  * Shows a progress dialog, deletes the contact in the background and then cleans the
	  * blacklist and reports the result on the UI thread.
	  */
	 private class DeleteContactTask extends
		AsyncTask<Void, Integer, Integer> {
			private RCSProgressDialog waittingDialog;
			private   SimpleContact contact;

		public DeleteContactTask(SimpleContact contact) {
			super();
			this.contact=contact;
		}
		
		
		@SuppressWarnings("unused")
		@Override
		protected Integer doInBackground(Void... arg0) {
			// Removes the raw id from the search snapshot first, then deletes it through the
			// cache; the cache's return value is the task result, and 0 counts as failure.
			List<Integer> needDeleteContactList=new ArrayList<Integer>();
			needDeleteContactList.add((int) contact.getRawId());
			mOrginContactList.deleteContacts(needDeleteContactList);
			return cache.deleteContacts(mContext.getContentResolver(), needDeleteContactList);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == 0) {
				showToastTips("删除联系人失败，请检查是否禁止了联系人权限!");
			} else {
				List<PhoneKind> phonesList  = contact.getAddressList();
				if (phonesList != null && phonesList.size() > 0) {
		    		for (final PhoneKind phone: phonesList) {
		    			// For each number, drops the cache's hash entry. A blacklisted number has
		    			// its stored entry replaced, on the blacklist executor, by a new one built
		    			// only from the number, so the number stays blocked after the contact is
		    			// gone.
		    			cache.deleteContactHash(phone.getValue());
		    			if (BlackListCache.getInstance().isInBlack(phone.getValue())) {//删除黑名单中对应的联系人
		    				BlackListCache.getInstance().getExecutorService().execute(new Runnable() {
								
								@Override
								public void run() {
									if (BlackWhiteListDBManager.deleteBlackWhiteListByNum(phone.getValue(), 0) > 0) {
										BlackWhiteListDBManager.insertBlackWhiteList( 0, phone.getValue(), phone.getValue(),0);
									}
								}
							});
		    			}

		    		}
		    	}else {
		           LogF.d(TAG, " 该联系人无号码！");
		    	}
				// Notifies contact observers so the caches reload and the list refreshes through
				// onCacheUpdated.
				ContactsObserver.getObserver().notifyContentChange();
				// 删除联系人成功
				showToastTips("联系人已被删除");
			}
			try {
				waittingDialog.setCancelable(true);
				waittingDialog.dismiss();
			} catch (Exception e) {
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Any earlier dialog is dismissed first, so only one progress dialog is shown for
				// this task.
				if (waittingDialog != null) {
					waittingDialog.dismiss();
					waittingDialog = null;
				}
				waittingDialog = new RCSProgressDialog(mContext,
						"正在删除...");
				waittingDialog.setCancelable(false);
				if (!waittingDialog.isShowing()) {
					waittingDialog.show();
				}
			} catch (Exception e) {
			}
		}
			
		}
	 
	 /**
	  * Page position gates behaviour elsewhere: 0 refreshes on contact-cache updates, 1 shows the
	  * counted search hint, and 2 writes the search word back on group updates.
	  */
	 public void setmCurrentPagePosition(int mCurrentPagePosition) {
		this.mCurrentPagePosition = mCurrentPagePosition;
	}
	 private void showToastTips(String info) {
		// Empty or null text shows no toast.
		if (!TextUtils.isEmpty(info)) {
			BaseToast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
		}
	}
	
	 /**
	  * Must be set before onCreateView, because initView wires it only when it is already present.
	  */
	 private RcsLinearLayoutScroll rcsLinearLayoutScroll;

	public void setRcsLinearLayoutScroll(RcsLinearLayoutScroll rcsLinearLayoutScroll) {
		this.rcsLinearLayoutScroll = rcsLinearLayoutScroll;
	}

}
