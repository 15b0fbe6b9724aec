/*
 * Shows a selectable contact list inside a contact-selection activity, configured by extras on
 * that activity's intent, and reports picks back through the activity. onAttach keeps the
 * activity. onCreateView reads the extras in initData and wires the list view and its two adapters
 * in initView. onResume fills the list either from the top-20 cache or, once the contacts cache is
 * loaded, through refreshData, which applies group, star, multi-number and filter options.
 * Selections live in the shared SelectedContactsData maps, keyed by min-match number when
 * multi-number rows are shown and by raw id otherwise. Taps branch by launch mode into returning a
 * number, saving a stranger's number, transferring group ownership or vCard actions.
 */
package com.chinamobile.rcs.contacts.contactselect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.contactSelection.model.ContactSelectorTopItem;
import com.chinamobile.rcs.contacts.contactselect.BaseContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactLocalGroupSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.adapter.ContactSelectListAdapter;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.contactselect.view.ContactSelectListView;
import com.chinamobile.rcs.contacts.contactselect.view.CustomSearchBar;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.Top20DataCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.GroupMemberSortComparator;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.chinamobile.rcs.contacts.view.ExpIndexView;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.ICloudFragment;
import com.chinamobile.rcs.contacts.view.IndexBarView;
import com.chinamobile.rcs.contacts.view.IndexPopView;
import com.chinamobile.rcs.contacts.view.VcardCombineContactDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.logic.common.ReceiverNotifyListener;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The host activity must be a ContactSelectActivity, because the selection, header and count calls
 * cast mContext to it; any other host would fail those casts.
 */
public class ContactSelectFragment extends ICloudFragment implements View.OnClickListener, View.OnFocusChangeListener,
		AbsListView.OnScrollListener, ContactSelectListView.ContactItemEventListener,
		CacheLoader.OnCacheUpdatedListener<ArrayList<?>>, IcloudActionBarPopNavi.OnPopNaviItemClickListener,
		ReceiverNotifyListener {

	private String TAG = "ContactSelectFragment";

	// 联系人数据列表
	private ContactList mContactList;
	/**
	 * Holds the list as it was before multi-number spreading and before the number and raw-id
	 * filters, though the regex filter is applied to it too; callers read it through
	 * getmOrginContactList.
	 */
	private ContactList mOrginContactList;
	// 搜索后的联系人数据列表
	private ContactList mSearchList;

	// 当前界面上下文
	private Activity mContext;

	// 是否来自于企业
	protected boolean isFromEnterprise;
	protected boolean isFromBlack;// 黑名单过来
	protected boolean isFromTransGroup;// 群转让过来
	/**
	 * Zero when the MAX_CONTACT_COUNT extra is absent; it is passed to the list view and to the
	 * enterprise selector.
	 */
	protected int limitCount;// 联系人数量限制
	/**
	 * Raw FROM_WHERE extra. Values 8, 15, 16 and 30 change index-star visibility or click
	 * behaviour, and values 5, 8 and 16 also set the three isFrom flags.
	 */
	private int fromWhere;
	protected String groupId;

	// 是否显示checkbox
	private boolean isShowCheckBox;
	// 显示多号码联系人
	private boolean isShowMuchNumber;
	// 是否显示星标联系人
	private boolean isShowStarContact;
	// 是否显示搜索框
	private boolean isShowSearchbar = false;
	// 当设置显示搜索框时，是否动态显示联系人个数
	private boolean isShowContactSize = false;
	// 是否正在搜索
	private boolean isSearching = false;

	/**
	 * Handed unchanged to the list view and both adapters. noChangeNumbers also goes to the
	 * enterprise selector and must be non-null for noChangeNumbersIsContain.
	 */
	protected List<String> noChangeNumbers;
	protected List<Integer> noChangeRawIds;
	/**
	 * Preselected numbers and raw ids from the intent, which initChooseContacts turns into entries
	 * of the shared selection maps.
	 */
	private List<String> receiveNumbers;
	private List<Integer> receiveRawIds;
	/**
	 * When non-null, refreshData builds the list from these numbers instead of from the contacts
	 * cache.
	 */
	private List<String> groupNumbers;
	/**
	 * Exclusion options read from the intent; refreshData applies them only on the non-group path.
	 */
	private List<Integer> filterRawIds;
	private String filterRegex;
	private List<String> filterNumbers;
	private String limitTipText;

	private List<ContactSelectorTopItem> contactSelectorTopItems;
	private boolean isCallMeet; // 群呼标志

	// 联系人ListView
	private ContactSelectListView mContactListView;

	// 索引列表
	private IndexBarView mIndexBarView;
	// 透明索引列表
	private ExpIndexView mExpIndexView;
	private IndexPopView mIndexPopView;

	// 陌生人布局
	private RelativeLayout mStrangerRelativeLayout;
	// 搜索无结果
	private TextView mNoSearResultView;
	// 正在加载
	private RelativeLayout mLoadingLayout;
	/**
	 * The rotating spinner runs until refreshData hides the loading layout.
	 */
	private ImageView mLoadingImg;
	private Animation mLoadingAnimation;

	// 联系人适配器
	private ContactSelectListAdapter mAdapter;
	// 搜索结果显示适配器
	private ContactSelectListAdapter mSearchAdapter;

	private LayoutInflater mInflater;

	// 黑名单缓存对象
	private BlackListCache mBlackListCache;
	// 联系人缓存对象
	private ContactsCache mContactCache;
	/**
	 * Supplies a short list to show while the full contacts cache is still unloaded; it is
	 * refilled through saveData once the cache is ready.
	 */
	private Top20DataCache mTop20DataCache;

	// 自定义的搜索输入框对象
	private CustomSearchBar mSearchBar;

	// 搜索框文本
	private String mSearchWord;

	// 索引字母高度，及indexview高度
	private int mIndexBarHeight = 0;

	private ExecutorService exec = Executors.newSingleThreadExecutor();

	/**
	 * Contacts handed back from the local group screen. When set, initChooseContacts replaces the
	 * whole selection map with them; onClickSelectOneGroup clears the field.
	 */
	private List<BaseContact> fromLocalGroupContacts;

	/**
	 * Non-empty only when the intent carried a phone extra; a tap in single-select mode then opens
	 * the contact editor with this number.
	 */
	private String strangePhone;

	/**
	 * True between onResume and onPause. Transfer-result toasts appear only while it holds, but a
	 * successful transfer still closes the screen when it is false.
	 */
	private boolean isVisable = false;// 界面是否可见

	/**
	 * Keeps the activity before onCreateView runs, because initData reads its intent and several
	 * handlers cast it to ContactSelectActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Observers are registered once here and removed in onDestroy, so their lifetime is not
		// tied to onResume and onPause.
		registerObserver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e(TAG, "fragment onCreateView");
		View dialogView = null;
		mInflater = inflater;
		dialogView = mInflater.inflate(R.layout.asp_contact_select_contact_fragment, container, false);
		// initData must run first, because initView reads the flags and lists it sets.
		initData();
		initView(dialogView);
		return dialogView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 联系人缓存
		mBlackListCache.startLoading();
		// Listeners are added here and removed in onPause, so cache updates refresh the list only
		// while the fragment is resumed.
		mContactCache.addOnCacheUpdatedListener(this);
		mTop20DataCache.addOnCacheUpdatedListener(this);
		mTop20DataCache.startLoading();
		// While the full cache is unloaded, the top-20 list is shown at once by posting to the
		// front of the message queue, and later cache updates reach onCacheUpdated. Otherwise the
		// list is rebuilt now and the good-contact list is saved as the next top-20 data.
		if (mContactCache.isUnLoaded()) {
			new Handler().postAtFrontOfQueue(new Runnable() {

				@Override
				public void run() {
					mContactList = mTop20DataCache.getContactList();
					mContactList = ContactUtils.spreadMuchNumber(mContactList, isShowMuchNumber);
					mContactListView.setDataList(mContactList, false);
				}
			});
		} else {
			// 数据获取
			refreshData();
			// 存储top20数据
			mTop20DataCache.saveData(ContactsCache.getInstance().getGoodContactList());
		}

		isVisable = true;

	}

	/**
	 * 获取联系人数据
	 */
	private void initData() {
		// 缓存对象
		mContactCache = ContactsCache.getInstance();
		// Missing extras fall back to null lists, zero counts and false flags, except for the
		// checkbox, multi-number and star options, which default to true.
		mTop20DataCache = Top20DataCache.getInstance();
		mBlackListCache = BlackListCache.getInstance();
		Intent intent = mContext.getIntent();
		groupId = intent.getStringExtra("GROUP_ID");
		groupNumbers = intent.getStringArrayListExtra("GROUP_NUMBERS");
		receiveNumbers = intent.getStringArrayListExtra("RECEIVE_NUMBERS");
		receiveRawIds = intent.getIntegerArrayListExtra("RECEIVE_CONTACTS_IDS");
		noChangeNumbers = intent.getStringArrayListExtra("NO_CHANGE_NUMBERS");
		noChangeRawIds = intent.getIntegerArrayListExtra("NO_CHANGE_RAWIDS");
		filterRawIds = intent.getIntegerArrayListExtra("FILTER_RAW_CONTACTS_IDS");
		filterRegex = intent.getStringExtra("FILTER_REGEX");
		filterNumbers = intent.getStringArrayListExtra("FILTER_NUMBERS");
		// 是否显示多选配置
		isShowCheckBox = intent.getBooleanExtra("IS_SHOW_CHECKBOX", true);
		// 是否是群呼选人
		isCallMeet = intent.getBooleanExtra("IS_CALL_MEET", false);
		// 是否显示多号码联系人
		isShowMuchNumber = intent.getBooleanExtra("IS_SHOW_MUCH_NUMBER", true);
		// 是否显示星标联系人
		isShowStarContact = intent.getBooleanExtra("IS_SHOW_STAR_CONTACT", true);
		// 是否显示搜索框、动态显示联系人个数
		isShowSearchbar = intent.getBooleanExtra("IS_SHOW_SEARCH_BAR", false);
		isShowContactSize = intent.getBooleanExtra("IS_SHOW_CONTACT_SIZE", false);
		// 是否来自于黑名单
		isFromBlack = intent.getIntExtra("FROM_WHERE", 0) == 5;
		// 是否来自于企业
		isFromEnterprise = intent.getIntExtra("FROM_WHERE", 0) == 16;
		// FROM_WHERE is read several times with default 0, so an absent extra leaves all three
		// flags false and fromWhere zero.
		isFromTransGroup = intent.getIntExtra("FROM_WHERE", 0) == 8;
		// 陌生电话过来
		strangePhone = intent.getStringExtra("phone");
		limitCount = intent.getIntExtra("MAX_CONTACT_COUNT", 0);
		limitTipText = intent.getStringExtra("LIMIT_TIP_TEXT");
		// Unchecked cast: the extra must hold a List of ContactSelectorTopItem or be absent.
		contactSelectorTopItems = (List<ContactSelectorTopItem>) intent
				.getSerializableExtra("SELECT_ONE_ITEM");
		fromWhere = intent.getIntExtra("FROM_WHERE", 0);
	}

	/**
	 * Gives the list view and both adapters the same options so the full and search lists render
	 * alike. mSearchBar is linked only if setmSearchBar ran before onCreateView.
	 */
	private void initView(View parentView) {
		mContactListView = (ContactSelectListView) parentView.findViewById(R.id.contact_selection_list_view);

		if (null != mSearchBar) {
			mSearchBar.setmListView(mContactListView);
		}

		mContactListView.setmOnScrollListener(this);

		mContactListView.setmContactItemEventListener(this);
		mContactListView.setCallMeet(isCallMeet);
		mContactListView.setNoChangeNumbers(noChangeNumbers);
		mContactListView.setNoChangeRawIds(noChangeRawIds);
		mContactListView.setShowMuchNumber(isShowMuchNumber);
		mContactListView.setmContactSelectorTopItems(contactSelectorTopItems);
		mContactListView.setLimitCount(limitCount);
		mContactListView.setLimitTipText(limitTipText);

		// 陌生人
		mStrangerRelativeLayout = (RelativeLayout) parentView.findViewById(R.id.asp_invit_stranger_layout);
		mStrangerRelativeLayout.setOnClickListener(this);
		// 搜索无结果
		mNoSearResultView = (TextView) parentView.findViewById(R.id.asp_no_contact_text);
		mLoadingLayout = (RelativeLayout) parentView.findViewById(R.id.contact_loading_layout);
		mLoadingImg = (ImageView) parentView.findViewById(R.id.contact_loading_img);
		mLoadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.asp_rotate_left);
		mLoadingImg.setAnimation(mLoadingAnimation);
		mLoadingAnimation.start();

		// 联系人列表
		mAdapter = new ContactSelectListAdapter(mContext);
		mAdapter.setmContactListView(mContactListView);
		mAdapter.setShowMuchNumber(isShowMuchNumber);
		mAdapter.setCallMeet(isCallMeet);
		mAdapter.setShowCheckBox(isShowCheckBox);
		mAdapter.setNoChangeNumbers(noChangeNumbers);
		mAdapter.setNoChangeRawIds(noChangeRawIds);
		mContactListView.setmAdapter(mAdapter);
		// 搜索结果列表
		mSearchAdapter = new ContactSelectListAdapter(mContext);
		mSearchAdapter.setmContactListView(mContactListView);
		mSearchAdapter.setShowMuchNumber(isShowMuchNumber);
		mSearchAdapter.setCallMeet(isCallMeet);
		mSearchAdapter.setShowCheckBox(isShowCheckBox);
		mSearchAdapter.setNoChangeNumbers(noChangeNumbers);
		mSearchAdapter.setNoChangeRawIds(noChangeRawIds);
		mContactListView.setmSearchAdapter(mSearchAdapter);
		mSearchAdapter.setIsFromEnterprise(isFromEnterprise);

		mIndexBarView = mContactListView.getmIndexBarView();
		// FROM_WHERE 15 or 16 hides the star entry of the index bar, while the overlay index hides
		// its star only for 8.
		if (fromWhere == 15 || fromWhere == 16) {
			mIndexBarView.setHideStar(true);
		}
		mIndexBarView.setVisibility(View.VISIBLE);
		mIndexBarView.setIndexWordHightLight(true);
		// A zero height leaves the index bar's own span height in place.
		if (0 != mIndexBarHeight) {
			mIndexBarView.setIndexSpanHeight(mIndexBarHeight);
		}
		mExpIndexView = mContactListView.getmExpIndexView();
		if (fromWhere == 8) {
			mExpIndexView.setHideStar(true);
		} else {
			mExpIndexView.setHideStar(false);
		}
		// 索引提醒
		mIndexPopView = mContactListView.getmIndexPopView();
		mIndexBarView.setIndexPopView(mIndexPopView);
	}

	/**
	 * 初始化已选择的联系人
	 */
	public void initChooseContacts() {
		// 所有已选择的联系人
		Map<String, BaseContact> choosedContacts = SelectedContactsData.getInstance().getChoosedContacts();
		// Both shared maps are filled here so that either mode starts with the preselection:
		// choosedContacts is keyed by min-match number for multi-number mode, and sms is keyed by
		// raw id otherwise.
		Map<Long, BaseContact> sms = SelectedContactsData.getInstance().getmSelectionArray();
		if (null != receiveNumbers) {
			Iterator<String> iterator = receiveNumbers.iterator();
			while (iterator.hasNext()) {
				String next = iterator.next();
				// Drops entries that are not digits with an optional 86 or +86 prefix; for
				// example, +8612345 stays while 123-45 is removed. The list from the intent is
				// edited in place.
				if (!next.matches("^((86)|(\\+86)){0,1}\\d{1,}$")) {
					iterator.remove();
				}
			}
			for (String number : receiveNumbers) {
				// Numbers found in the cache become full entries; unknown ones get a placeholder
				// with id and raw id 0 and the number as name. Keys use the min-match form, so
				// numbers with the same min-match form share one entry.
				SimpleContact contact = mContactCache.searchContactByNumber(number);
				if (contact != null) {
					String minMarchNumber = PhoneNumUtilsEx.getMinMatchNumber(number);
					choosedContacts.put(minMarchNumber,
							ContactUtils.buildBaseContactFromSimpleContact(contact, minMarchNumber));
				} else {
					BaseContact simpleContact = new BaseContact();
					simpleContact.setId(0L);
					simpleContact.setName(number);
					simpleContact.setNumber(number);
					simpleContact.setRawId(0L);
					choosedContacts.put(PhoneNumUtilsEx.getMinMatchNumber(number), simpleContact);
				}
			}
		}
		if (null != receiveRawIds) {
			for (Integer rawId : receiveRawIds) {
				// Each raw id becomes a Long key mapped to the cached contact found for it.
				SimpleContact contact = mContactCache.searchContactByRawId(rawId);
				sms.put(Long.valueOf(rawId), contact);
			}
		}

		// Contacts back from the local group screen replace, rather than extend, the selection map
		// of the active mode.
		if (isShowMuchNumber) {
			if (fromLocalGroupContacts != null) {
				choosedContacts.clear();
				for (BaseContact item : fromLocalGroupContacts) {
					choosedContacts.put(PhoneNumUtilsEx.getMinMatchNumber(item.getNumber()), item);
				}
			}
		} else {
			if (fromLocalGroupContacts != null) {
				sms.clear();
				for (BaseContact item : fromLocalGroupContacts) {
					sms.put(item.getRawId(), item);
				}
			}

		}

		// The count shown is the size of the map the current mode uses.
		if (isShowMuchNumber) {
			((ContactSelectActivity) mContext).updateSelectCount(choosedContacts.size());
			((ContactSelectActivity) mContext).initHeaderSearch();
		} else {
			((ContactSelectActivity) mContext).updateSelectCount(sms.size());
			((ContactSelectActivity) mContext).initHeaderSearch();
		}
	}

	/**
	 * Rebuilds mContactList from either the group numbers or the contacts cache, applies options
	 * and filters in a fixed order, and sets the search hint. It then shows the list, or the last
	 * search result during a search, and hides the loading layout. mSearchBar must already be set,
	 * because both branches write its hint.
	 */
	public void refreshData() {
		if (groupNumbers != null) {
			mContactList = getGroupContacts(groupNumbers);
			mOrginContactList = mContactList;
			// In the group branch, multi-number rows are spread only when checkboxes are shown,
			// and the result is then sorted with GroupMemberSortComparator.
			if (isShowMuchNumber && isShowCheckBox) {
				mContactList = ContactUtils.spreadMuchNumber(mContactList, isShowMuchNumber, isFromEnterprise);
			}
			if (mContactList != null && mContactList.size() > 0) {
				Collections.sort(mContactList, new GroupMemberSortComparator());
			}
			if (isShowContactSize) {
				// With IS_SHOW_CONTACT_SIZE the hint text embeds the current count; otherwise the
				// fixed hint string resource is used.
				String text = "搜索" + mContactList.size() + "位联系人";
				mSearchBar.setHint(text);
				mSearchBar.setHintTxt(text);
			} else {
				String text = getResources().getString(R.string.contact_select_search_hint_text);
				mSearchBar.setHint(text);
				mSearchBar.setHintTxt(text);
			}
		} else {
			// Without star contacts the plain list is used; otherwise the good-contact list is
			// used, whose starred entries getContactListSize counts at half weight.
			if (!isShowStarContact) {
				// 列表显示联系人
				mContactList = mContactCache.getContactList();
			} else {
				mContactList = mContactCache.getGoodContactList();
			}
			mOrginContactList = mContactList;
			Log.e(TAG, "mContactList size:" + mContactList.size());
			// Order matters here. Numbers are spread first, so filterNumbers and filterRawIds act
			// on single-number rows, and mOrginContactList receives only the regex filter.
			if (isShowMuchNumber) {
				mContactList = ContactUtils.spreadMuchNumber(mContactList, isShowMuchNumber);
			}
			if (filterNumbers != null && filterNumbers.size() > 0) {
				mContactList = ContactUtils.filterContactList(mContactList, filterNumbers);
			}
			if (!TextUtils.isEmpty(filterRegex)) {
				mContactList = ContactUtils.filterContactByRegexMatch(mContactList, filterRegex);
				mOrginContactList = ContactUtils.filterContactByRegexMatch(mOrginContactList, filterRegex);
			}
			if (filterRawIds != null && filterRawIds.size() > 0) {
				Iterator<SimpleContact> iterator = mContactList.iterator();
				while (iterator.hasNext()) {
					SimpleContact next = iterator.next();
					// Raw ids are long here and are narrowed to int to match the Integer list from
					// the intent.
					if (filterRawIds.contains((int) next.getRawId())) {
						Log.e(TAG, "filterRawIds.contains:" + next.getRawId());
						iterator.remove();
					}
				}
			}
			Log.e(TAG, "mContactList filter size:" + mContactList.size());

			// When star contacts are shown, the hint count comes from getContactListSize rather
			// than the raw list size.
			int contactNum = !isShowStarContact ? mContactList.size() : getContactListSize(mContactList);
			if (isShowContactSize) {
				String text = "搜索" + contactNum + "位联系人";
				mSearchBar.setHint(text);
				mSearchBar.setHintTxt(text);
			} else {
				String text = getResources().getString(R.string.contact_select_search_hint_text);
				mSearchBar.setHint(text);
				mSearchBar.setHintTxt(text);
			}
		}

		// During an active search the refreshed list is not shown; the stored search result is
		// displayed again instead.
		if (!isSearching) {
			mContactListView.setDataList(mContactList, true);
		} else {
			mContactListView.setDataList(mSearchList, false);
		}
		mLoadingLayout.setVisibility(View.GONE);

	}

	/**
	 * Counts unstarred entries fully and starred entries at half, rounding down. For example, 10
	 * unstarred plus 4 starred gives 10 + 2 = 12, and 3 starred alone gives 1. Entries with any
	 * other starred value are not counted.
	 */
	private int getContactListSize(ContactList contactList) {
		int num = 0;
		int starNum = 0;
		for (SimpleContact contact : contactList) {
			if (contact.getStarred() == 0) {
				num++;
			} else if (contact.getStarred() == 1) {
				starNum++;
			}
		}
		if (starNum > 0) {
			return num + starNum / 2;
		}
		return num;
	}

	/**
	 * Builds one SimpleContact per group number. In transfer or enterprise mode every number is
	 * kept, named from the group member name, with id -1 and raw id 0. Otherwise only numbers
	 * found in the contacts cache are kept, taking name and ids from the cached contact, so
	 * unknown numbers drop out.
	 */
	private ContactList getGroupContacts(List<String> groupNumbers) {
		ContactList contacts = new ContactList();

		if (groupNumbers != null && groupNumbers.size() > 0) {
			for (String string : groupNumbers) {
				LogUtils.e_(TAG, "getGroupContacts number:" + string);
				SimpleContact simpleContact = new SimpleContact();
				if (isFromTransGroup || isFromEnterprise) {
					String name = ChinasoftInterfaceImpl.getInstance().getGroupMemberName(mContext, string, groupId);
					simpleContact.setPinyin(PinYin.buildPinYin(name));
					simpleContact.setNumber(string);
					simpleContact.setName(name);
					simpleContact.setId(-1L);
					simpleContact.setRawId(0L);
					contacts.add(simpleContact);
				} else {
					SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(string);
					if (contact != null) {
						simpleContact.setPinyin(PinYin.buildPinYin(contact.getName()));
						simpleContact.setNumber(string);
						simpleContact.setName(contact.getName());
						simpleContact.setRawId(contact.getRawId());
						simpleContact.setId(contact.getId());
						PhoneKind phoneKind = new PhoneKind();
						// The phone kind carries the cached contact's own number, which can differ
						// in form from the group number set above.
						phoneKind.setNumber(contact.getNumber());
						simpleContact.addAddress(phoneKind);
						contacts.add(simpleContact);
					}
				}
			}
		}
		return contacts;
	}

	/**
	 * 注册观察者
	 */
	public void registerObserver() {
		// All seven event codes route to onReceiverNotify, which acts only on the two transfer
		// results.
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_SESSION_UPDATE_EVENT, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_SESSION_EVENT, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.TRANSFER_CHAIRMAN_SUCCESS, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.TRANSFER_CHAIRMAN_FAILED, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_MEMBER_EVENT, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_MEMBER_UPDATE_EVENT, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_MEMBER_NOTIFY_EVENT, this);
	}

	/**
	 * Kept so that a second transfer request dismisses the previous dialog before a new one is
	 * shown.
	 */
	private HintsDialog groupTransferDialog;

	/**
	 * Asks for confirmation before making the number the group owner, and sends the request only
	 * when the network is connected; onReceiverNotify handles the TRANSFER_CHAIRMAN success and
	 * failure events.
	 */
	private void transferManage(final String number) {
		if (groupTransferDialog != null && groupTransferDialog.isShowing()) {
			groupTransferDialog.dismiss();
		}
		groupTransferDialog = new HintsDialog(mContext, "转让群", "设置该成员为群主？");
		groupTransferDialog.setButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String editTextString) {
				YoushuUtil.onEventVersionNew(mContext, "msg", "000060");
				if (!AndroidUtil.isNetworkConnected(mContext)) {
					Toast.makeText(getActivity(), "请检查网络设置或稍后重试", Toast.LENGTH_SHORT).show();
				} else {
					// GroupChatControl is called by reflection with groupId and the number; any
					// exception, including a missing class, is printed and otherwise ignored.
					try {
						// 通过反射调用群聊控制类设置新群主
						AndroidUtil.invokeMethodRef("com.welravio.rcs.ui.control.GroupChatControl",
								"rcsImSessMdfyChairMan",
								Class.forName("com.welravio.rcs.ui.control.GroupChatControl"),
								new Object[] { groupId, number });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, R.string.group_transfer,R.string.cancel);
		groupTransferDialog.setNegtiveButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String editTextString) {
				YoushuUtil.onEventVersionNew(mContext, "msg", "000059");
			}
		});
		groupTransferDialog.show();
	}

	/**
	 * 显示搜索结果
	 */
	public void showSearchListView(boolean isSearching) {
		// Keeps the flag in step with the list view, so refreshData and scroll handling know which
		// list is showing.
		mContactListView.showSearchListview(isSearching);
		this.isSearching = isSearching;
	}

	/**
	 * 输入框自定义查询显示数据
	 */
	public void setSearchDataList(ContactList searchList, String searchWord) {
		// A non-empty result switches the view into search mode and highlights searchWord. A null
		// or empty result hides the list and shows the no-result text, without changing
		// isSearching.
		if (null != searchList && searchList.size() > 0) {
			mContactListView.setVisibility(View.VISIBLE);
			mLoadingLayout.setVisibility(View.GONE);
			mStrangerRelativeLayout.setVisibility(View.GONE);
			changeNoSearResultView("", View.GONE);

			mSearchList = searchList;
			showSearchListView(true);
			mContactListView.setDataList(searchList, false);
			mContactListView.setKeyWord(searchWord);
		} else {
			mContactListView.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.GONE);
			mStrangerRelativeLayout.setVisibility(View.GONE);
			changeNoSearResultView("搜索无结果", View.VISIBLE);
		}
	}

	/**
	 * 显示联系人列表
	 */
	public void setDataList() {
		// Leaves search mode and shows the full mContactList. Passing null keeps the old no-result
		// text while hiding it.
		showSearchListView(false);
		mContactListView.setVisibility(View.VISIBLE);
		mLoadingLayout.setVisibility(View.GONE);
		mStrangerRelativeLayout.setVisibility(View.GONE);
		mContactListView.setDataList(mContactList, false);
		changeNoSearResultView(null, View.GONE);
	}

	/**
	 * 号码是否在不可更改的号码内
	 */
	private boolean noChangeNumbersIsContain(String phone) {
		// Compares min-match forms, so differently formatted copies of a number still match;
		// noChangeNumbers must be non-null.
		String minMarchNumber = PhoneNumUtilsEx.getMinMatchNumber(phone);
		boolean isContained = false;
		for (String noChangeNumber : noChangeNumbers) {
			if (minMarchNumber.equals(PhoneNumUtilsEx.getMinMatchNumber(noChangeNumber))) {
				isContained = true;
				break;
			}
		}
		return isContained;
	}

	/**
	 * 改变无联系人结果提示
	 */
	public void changeNoSearResultView(String text, int visible) {
		// A null text keeps the current message, so callers can hide the view without rewriting
		// it.
		if (null != text) {
			mNoSearResultView.setText(text);
		}
		mNoSearResultView.setVisibility(visible);
	}

	/**
	 * 刷新数据
	 */
	public void notifyDataChange() {
		// Only the full-list adapter is notified, not the search adapter.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFocusChange(View view, boolean bl) {
	}

	@Override
	public void onClick(View clickView) {
		if (clickView.getId() == R.id.asp_invit_stranger_layout) {
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// Touch scrolling and flinging both hide the keyboard. Focus moves to the list only
		// outside search mode, and during a search it is left where it is.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			hideSoftKeybord();
			if (!isSearching)
				mContactListView.requestFocus();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			hideSoftKeybord();
			if (!isSearching)
				mContactListView.requestFocus();
			break;
		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onCacheUpdated(ArrayList<?> data, boolean isPartialUpdate) {
		// Only ContactList payloads are handled. refreshData reads the caches again and updates
		// views, so it runs through runOnUiThread whatever thread delivers the callback.
		if (data instanceof ContactList) {
			mContactList = (ContactList) data;
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshData();
				}
			});
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// 隐藏软键盘
		hideSoftKeybord();
		// Pairs with the listener registration in onResume, so a paused screen gets no cache
		// callbacks.
		mContactCache.removeOnCacheUpdatedListener(this);
		mTop20DataCache.removeOnCacheUpdatedListener(this);
		isVisable = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loading is stopped only here, while the listeners were already removed in onPause.
		mBlackListCache.stopLoading();
		mTop20DataCache.stopLoading();
		ObserverRegistry.getInstance().removeObserver(this);
	}

	public void hideSoftKeybord() {
		// Does nothing when the fragment is detached or when no view has focus.
		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			View imv = getActivity().getCurrentFocus();
			if (imv != null) {
				imm.hideSoftInputFromWindow(imv.getWindowToken(), 0);
			}
		}
	}

	@Override
	public void onContactItemClick(SimpleContact contact, int position, boolean checkbox, View view) {
		// Branches are checked in order, so FROM_WHERE 30 wins over every other mode. The tapped
		// number is returned with every +86 removed, so +8612345 becomes 12345, and the activity
		// finishes.
		if (fromWhere == 30){
			ArrayList<String> phoneList = new ArrayList<String> ();
			String phone = contact.getNumber();
			phone = TextUtils.isEmpty(phone) ? phone : phone.replace("+86", "");
			phoneList.add(phone);
			Intent intent = new Intent ();
			intent.putStringArrayListExtra(BaseContactSelectActivity.KEY_ONLINEHALL, phoneList);
			((Activity)getActivity()).setResult(Activity.RESULT_OK, intent);
			((Activity)getActivity()).finish();
		}else if (isShowCheckBox) {
			// In multi-select mode the count comes from the map the current mode uses, and the
			// header is then updated with the tapped contact.
			if (isShowMuchNumber) {
				((ContactSelectActivity) mContext).updateSelectCount(SelectedContactsData.getInstance()
						.getChoosedContacts().size());
			} else {
				((ContactSelectActivity) mContext).updateSelectCount(SelectedContactsData.getInstance()
						.getmSelectionArray().size());
			}

			if (!isSearching) {
				((ContactSelectActivity) mContext).updateHeaderSearch(contact, position, checkbox);
			} else {
				((ContactSelectActivity) mContext).updateHeaderSearch(contact, position, checkbox);
			}

		// 接着点击联系人，直接保存到联系人，陌生电话过来的逻辑
		} else if (!TextUtils.isEmpty(strangePhone)) {
			// Opens the editor for the tapped contact with the stranger's number as an extra, and
			// uses request code 23 for the result.
			Intent saveIntent = ContactAccessor.getInstance().getEditContactIntent((int) contact.getRawId());
        	saveIntent.putExtra("phone", strangePhone);
        	saveIntent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG, ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
        	mContext.startActivityForResult(saveIntent, 23);
			
			// 群转让过来， (增加一个转让管理对话框)
		} else if(groupNumbers != null && isFromTransGroup) {
			// Reached only when group numbers came in and FROM_WHERE is 8.
			transferManage(contact.getNumber());

		} else {
			// The vcard_select_contact extra chooses between sharing the contact's card and
			// merging a received vCard string into it; any other value does nothing.
			String intentFrom = mContext.getIntent().getStringExtra("vcard_select_contact");
			if ("vcard_export".equals(intentFrom)) {
				DetailContact contacItem = ContactAccessor.getInstance().getDetailContact((int) contact.getRawId());
				// 分享名片
				VcardContactUtils.getInstance().startShareVcard(getActivity(), "发送名片给朋友", contacItem, null, 0);
			} else if ("vcard_inport_combine".equals(intentFrom)) {
				String vcardString = mContext.getIntent().getStringExtra("VCARD_STRING");
				VcardCombineContactDialog bcDialog = new VcardCombineContactDialog(mContext, "联系人详情", vcardString, (int) contact.getRawId(),
						mContext.getContentResolver());
				bcDialog.setCanceledOnTouchOutside(true);
				bcDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
				bcDialog.show();
			}
		}
	}

	@Override
	public boolean onContactItemLongClick(SimpleContact contact, int position, boolean checkbox, View view) {
		// Returning false leaves the long press unhandled.
		return false;

	}

	@Override
	public void clearSearchBar() {
		mSearchBar.setText("");
	}

	@Override
	public void OnPopNaviClick(int userID) {
	}

	/**
	 * 点击公司列表
	 */
	@Override
	public void onClickEnterpriseContacts() {
		// Reads FROM_WHERE afresh from the intent; this local shadows the field but holds the same
		// value.
		int fromWhere = mContext.getIntent().getIntExtra("FROM_WHERE", 0);
		String enterpriseId = mContext.getIntent().getStringExtra("ENTERPRISE_ID");
		Intent intent = ChinasoftInterface.getInstance().startEnterpriseContactsSelector(mContext, limitCount, noChangeNumbers, fromWhere,
				enterpriseId);
		// Passes mms_pdu_id through, defaulting to 0, and starts the selector from the host
		// activity with request code 100.
		intent.putExtra("mms_pdu_id", mContext.getIntent().getLongExtra("mms_pdu_id", 0L));
		getActivity().startActivityForResult(intent, 100);
	}

	/**
	 * 点击选取一个群
	 */
	@Override
	public void onClickSelectOneGroup() {
		// Clears contacts from an earlier local group pick, so initChooseContacts will not replace
		// the selection with them.
		fromLocalGroupContacts = null;
		ChinasoftInterface.getInstance().ChooseGroup(mContext);
	}

	@Override
	public void onClickLocalGroup() {
		// 本地群
		if (isFromBlack) {
			YoushuUtil.onEventVersionNew(getActivity(), "set", "000188");
		}
		if (isCallMeet) {
			YoushuUtil.onEventVersionNew(getActivity(), "cal", "000097");
		}
		// Reuses the host's own intent with all its extras, retargeted to the local group screen;
		// for group calls its flags are cleared.
		Intent intent = mContext.getIntent();
		intent.setClass(mContext, ContactLocalGroupSelectActivity.class);
		if (isCallMeet) {
			intent.setFlags(0);
		}
		List<BaseContact> choosedContacts = isShowMuchNumber ? ((ContactSelectActivity) mContext).getSelectContacts()
				: ((ContactSelectActivity) mContext).getSelectRaw();

		// 需要将之前已选的联系人传递到下一页面
		intent.removeExtra("RECEIVE_NUMBERS");
		intent.removeExtra("RECEIVE_CONTACTS_IDS");
		BaseContactSelectActivity.receiveContacts.addAll(choosedContacts);

		mContext.startActivityForResult(intent, 888);
	}

	/**
	 * 手机联系人
	 */
	@Override
	public void onClickLocalContacts() {
	}

	@Override
	public void onContactsMassSelection(SparseBooleanArray checkedItems) {

	}

	public ContactSelectListView getmContactListView() {
		return mContactListView;
	}

	public ContactList getmContactList() {
		return mContactList;
	}

	public ContactList getmOrginContactList() {
		return mOrginContactList;
	}

	/**
	 * Must be called before refreshData runs, and before onCreateView if initView is to link the
	 * list view.
	 */
	public void setmSearchBar(CustomSearchBar mSearchBar) {
		this.mSearchBar = mSearchBar;
	}

	/**
	 * Sets the flag without switching the list view, unlike showSearchListView.
	 */
	public void setSearching(boolean isSearching) {
		this.isSearching = isSearching;
	}

	@Override
	public void onReceiverNotify(int eventCode, Object data, int extra) {
		// On success the screen closes with result code 104 and isfinish set to true, even when it
		// is not visible; only the toast depends on isVisable.
		if (eventCode == LogicEventCodes.TRANSFER_CHAIRMAN_SUCCESS) {
			if (isVisable) {
				ToastHelper.makeText(mContext, "群已转让", Toast.LENGTH_SHORT).show();
			}
			Intent intent = new Intent();
			intent.putExtra("isfinish", true);
			mContext.setResult(104, intent);
			mContext.finish();
		} else if (eventCode == LogicEventCodes.TRANSFER_CHAIRMAN_FAILED) {
			// The failure payload must be an Intent. A missing STATE_CODE reads as -1 and keeps
			// the generic message, while one specific code selects a different message.
			Intent intent = (Intent) data;
			String failtips = "转让群主失败";
			int stateCode = intent.getIntExtra("STATE_CODE", -1);
			if (stateCode == 59923) {
				failtips = "对方管理的群数量已达上限";
			}
			if (isVisable) {
				ToastHelper.makeText(mContext, failtips, Toast.LENGTH_SHORT).show();
				LogF.d(TAG, "ContactSelectFragment  814 onReceiverNotify:" + eventCode);
			}

		}

	}

	public List<BaseContact> getFromLocalGroupContacts() {
		return fromLocalGroupContacts;
	}

	/**
	 * initChooseContacts reads this list and, when it is non-null, swaps the whole selection for
	 * it.
	 */
	public void setFromLocalGroupContacts(List<BaseContact> fromLocalGroupContacts) {
		this.fromLocalGroupContacts = fromLocalGroupContacts;
	}

}
