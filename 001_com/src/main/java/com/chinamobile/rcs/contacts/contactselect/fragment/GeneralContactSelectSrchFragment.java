/*
 * Shows the search results of the contact picker and turns clicks on them into selections or
 * actions. It reads the launching intent's extras and builds a base list: either the group members
 * or the whole cached address book, expanded and filtered, after which it asks the host
 * ContactSelectActivity to run the search. The host passes local matches back through
 * setSearchDataList, which also starts an enterprise search whose results or empty outcome arrive
 * through the ErpSrchData callbacks on the UI thread. Selection state lives in the
 * SelectedContactsData singleton shared with the host. refreshData uses the search bar without a
 * null check, so setmSearchBar must be called before onResume.
 */
package com.chinamobile.rcs.contacts.contactselect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.core.toast.ToastHelper;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.contactselect.BaseContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.adapter.ContactGeneralSelectSrchListAdapter;
import com.chinamobile.rcs.contacts.contactselect.data.ErpSrchData;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.contactselect.view.CustomSearchBar;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.EnterpriseContact;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.GroupMemberSortComparator;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.ICloudFragment;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.chinamobile.rcs.contacts.view.VcardCombineContactDialog;
import com.welravio.rcs.business.R;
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

public class GeneralContactSelectSrchFragment extends ICloudFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CustomSearchBar.OnAvatarItemClickListener,ReceiverNotifyListener {
	/**
	 * Set true in onResume and false in onPause; onReceiverNotify uses it so toasts appear only
	 * while the fragment is on screen.
	 */
	private boolean isVisable = false;
	/**
	 * Kept so that an open transfer dialog is dismissed before a new one replaces it.
	 */
	private HintsDialog groupTransferDialog;
	private String TAG =  "GeneralContactSelectSrchFragment";

	
	// 联系人缓存
    private ContactsCache mContactCache;
	private BlackListCache mBlackListCache;
	//加载线程池
	private ExecutorService exec = Executors.newSingleThreadExecutor();
	
	// 控件
	private LayoutInflater mInflater;
	private ListView mContactGlobalSrchListView;
	private CustomSearchBar mSearchBar;
	private View mNoSrchResultView;
	/**
	 * Footer row holding the enterprise-search loading spinner and the empty view; it is inflated
	 * once and re-added on each search.
	 */
	private View mFooterView;
	private View loadingView;
	private View emptyView;
	private Activity mContext;
	// 群的id
	protected String groupId;
	// 搜索关键字
	private String mSearchWord;
	// 当前联系人列表
	private ContactList mContactList;
	//原始联系人列表（未展开多号码）
	private ContactList mOrginContactList;
	// 搜索结果列表
	private ContactList mSearchList;
	/**
	 * Group member numbers; when non-null, refreshData builds the base list from them instead of
	 * from the whole contact cache.
	 */
	private List<String> groupNumbers;
	/**
	 * Preselected numbers and raw ids, which initChooseContacts copies into the shared selection
	 * maps.
	 */
	private List<String> receiveNumbers;
	private List<Integer> receiveRawIds;
	//是否显示联系人条数
	private boolean isShowContactSize;
	//屏蔽的联系人Id列表
	private List<Integer> filterRawIds;
	//屏蔽的联系人号码列表
	private List<String> filterNumbers;
	//正则过滤模式
	private String filterRegex;
	//判断是否是从企业通讯录来的，区分联系人和企业搜索结果的显示
	protected boolean isFromEnterprise;
	//判断是否是转让群主的操作
	protected boolean isFromTransGroup;
	// 不可改变选择状态的电话号码
    protected List<String> noChangeNumbers;
    //不能添加的联系人
    protected List<Integer> noChangeRawIds;
	 //是否从黑名单设置页面跳转
    protected boolean isFromBlack;
    //陌生人号码，不为空时点击联系人进入编辑
    private String strangePhone;
    //决定从那里进到此页面
    private int fromWhere;
    /**
     * limitCount keeps the intent default of 0 when no limit is passed, and onItemClick checks the
     * limit only when it is above 0.
     */
    protected String limitTipButtonText;
	private String limitTipText;
	protected int limitCount;
	/**
	 * When set, initChooseContacts replaces the active selection map with these contacts.
	 */
	private List<BaseContact> fromLocalGroupContacts;
	/**
	 * Set by checkStranger when the only local match has id 0; that entry is held aside and shown
	 * only if the enterprise search finds nothing.
	 */
	private String mStrangeNum;
	private SimpleContact mStranger;
	
	private ContactGeneralSelectSrchListAdapter mSearchAdapter;


	//是否显示checkbox
	private boolean isShowCheckBox;
	
	//是否是点对点通话
	private boolean isCallMeet;
	/**
	 * Chooses the active selection map: when true, choosedContacts keyed by min-match number; when
	 * false, getmSelectionArray keyed by raw id.
	 */
	private boolean isShowMuchNumber;
	
	/**
	 * @param fromWhere
	 *            the fromWhere to set
	 */
	public void setfromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}
	
	

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the host activity; later code casts it to ContactSelectActivity, so the fragment
		// can only be hosted there.
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e(TAG,"fragment onCreateView");
		mInflater = inflater;
		// initData runs before initView because the adapter setup in initView reads the flags that
		// initData loads.
		View view = mInflater.inflate(R.layout.asp_contact_select_general_srch_fragment, container, false);
		initData();
		initView(view);
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Blacklist loading starts on every resume and is stopped in onDestroy; refreshData
		// rebuilds the base list each time so cache changes are picked up.
		mBlackListCache.startLoading();
		refreshData();
		isVisable = true;
		
	}
	
	
	/**
	 * Lists that are absent from the intent stay null, and later code null-checks them.
	 * MAX_CONTACT_COUNT defaults to 0, which means no selection limit.
	 */
	private void initData(){
		mContactCache = ContactsCache.getInstance();
		mBlackListCache = BlackListCache.getInstance();
		Intent intent = mContext.getIntent();
        groupId = intent.getStringExtra("GROUP_ID");
        groupNumbers = intent.getStringArrayListExtra("GROUP_NUMBERS");
        receiveNumbers = intent.getStringArrayListExtra("RECEIVE_NUMBERS");
        receiveRawIds = intent.getIntegerArrayListExtra("RECEIVE_CONTACTS_IDS");
        noChangeNumbers= intent.getStringArrayListExtra("NO_CHANGE_NUMBERS");
        noChangeRawIds= intent.getIntegerArrayListExtra("NO_CHANGE_RAWIDS");
        filterRawIds = intent.getIntegerArrayListExtra("FILTER_RAW_CONTACTS_IDS");
        filterRegex = intent.getStringExtra("FILTER_REGEX");
		filterNumbers = intent.getStringArrayListExtra("FILTER_NUMBERS");
		isShowCheckBox = intent.getBooleanExtra("IS_SHOW_CHECKBOX", true);
		isCallMeet = intent.getBooleanExtra("IS_CALL_MEET", false);
		isShowMuchNumber = intent.getBooleanExtra("IS_SHOW_MUCH_NUMBER", true);
		isShowContactSize = intent.getBooleanExtra("IS_SHOW_CONTACT_SIZE", false);
		// Only a FROM_WHERE value of 5 sets isFromBlack; the fromWhere field is set separately
		// through setfromWhere.
		isFromBlack = intent.getIntExtra("FROM_WHERE", 0) == 5;
		strangePhone = intent.getStringExtra("phone");
		limitCount = intent.getIntExtra("MAX_CONTACT_COUNT", 0);
		limitTipText = intent.getStringExtra("LIMIT_TIP_TEXT");
		limitTipButtonText = intent.getStringExtra("LIMIT_TIP_BUTTON_TEXT");
	}
	
	private void initView(View view){
		// 初始化控件
		mContactGlobalSrchListView = (ListView) view.findViewById(R.id.contact_selection_srch_list_view);
		mNoSrchResultView = view.findViewById(R.id.global_srch_contact_empty_view);
		// The avatar listener is attached only if setmSearchBar ran before the view was created.
		if(mSearchBar != null)
			mSearchBar.addAvatarItemClickListener(this);
		// set scroll listener
		mContactGlobalSrchListView.setOnScrollListener(this);
		mContactGlobalSrchListView.setOnItemClickListener(this);
		

		// 初始化item适配器
		mSearchAdapter = new ContactGeneralSelectSrchListAdapter(mContext);
		mSearchAdapter.setShowMuchNumber(isShowMuchNumber);
		mSearchAdapter.setCallMeet(isCallMeet);
		mSearchAdapter.setShowCheckBox(isShowCheckBox);
		mSearchAdapter.setNoChangeNumbers(noChangeNumbers);
		mSearchAdapter.setNoChangeRawIds(noChangeRawIds);
		mSearchAdapter.setIsFromEnterprise(isFromEnterprise);
		// The footer is added before setAdapter so the ListView wraps the adapter with footer
		// support, which older platform versions require.
		addFooterView();
		mContactGlobalSrchListView.setAdapter(mSearchAdapter);
		initSrchView();
	}
	
	
	/**
	 * Resets the screen to result mode for each new search: list shown, no-result view hidden,
	 * footer present with the spinner running.
	 */
	private void initSrchView() {
		mContactGlobalSrchListView.setVisibility(View.VISIBLE);
		mNoSrchResultView.setVisibility(View.GONE);
		addFooterView();
		showErpLoadingView();
	}
	
	private void addFooterView() {
		if (mFooterView == null) {
			mFooterView = mInflater.inflate(R.layout.asp_contact_select_global_search_list_footerview, null);
			loadingView = mFooterView.findViewById(R.id.erp_contact_loading);
			emptyView = mFooterView.findViewById(R.id.erp_contact_empty_view);
		}
		// Removing the footer before adding it keeps repeated calls from stacking duplicate
		// footers; the false flag makes the footer row unclickable.
		mContactGlobalSrchListView.removeFooterView(mFooterView);
		mContactGlobalSrchListView.addFooterView(mFooterView, null, false);
	}	
	
	private void clearFooterView() {
		mContactGlobalSrchListView.removeFooterView(mFooterView);
	}
	
	/**
	 * Footer state after an empty enterprise search that still has local results: spinner hidden,
	 * empty message shown.
	 */
	private void showErpSrchEmptyView() {
		mFooterView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	private void showErpLoadingView() {
		mFooterView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// If the animation cannot be loaded or started, the exception is swallowed and only the
		// spinner image is missing.
		try {
			AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_chick_animation);
			ImageView loading_chick = (ImageView)loadingView.findViewById(R.id.img_loading);
			loading_chick.setImageDrawable(anim);
			anim.start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Seeds the shared selection before the user picks anything: numbers go into choosedContacts
	 * and raw ids go into the raw-id map.
	 */
	public void initChooseContacts(){
		Map<String, BaseContact> choosedContacts = SelectedContactsData.getInstance().getChoosedContacts();
		Map<Long, BaseContact> map = SelectedContactsData.getInstance().getmSelectionArray();
		if (receiveNumbers != null) {
				//过滤特殊字符的号码
			Iterator<String> iterator = receiveNumbers.iterator();
			while(iterator .hasNext()){
				String number = iterator.next();
				// Keeps only digits with an optional 86 or +86 prefix; for example "+86123" stays,
				// while "12 34" or "abc" is removed from receiveNumbers itself.
				if(!number.matches("^((86)|(\\+86)){0,1}\\d{1,}$")){
					iterator.remove();
				}
			}
			for (String number : receiveNumbers) {
				SimpleContact contact = mContactCache.searchContactByNumber(number);
				if(contact != null){
					// Keys are min-match forms so that differently formatted copies of one number
					// land on the same entry; the built contact also carries that form.
					number = PhoneNumUtilsEx.getMinMatchNumber(number);
					choosedContacts.put(number, ContactUtils.buildBaseContactFromSimpleContact(contact, number));
				}else{
					// A number not found in the cache still gets selected as a placeholder with id
					// 0, raw id 0 and the number as its name.
					BaseContact bContact = new BaseContact();
					bContact.setId(0);
					bContact.setName(number);
					bContact.setNumber(number);
					bContact.setRawId(0);
					choosedContacts.put(PhoneNumUtilsEx.getMinMatchNumber(number), bContact);
				}
			}
        }
		
		if (receiveRawIds != null) {
			for (Integer rawId : receiveRawIds) {
				SimpleContact contact = mContactCache.searchContactByRawId(rawId);
				// Stores whatever the cache returns for the raw id, keyed as a long to match the
				// map's type.
				map.put((long)rawId.intValue(), contact);
			}
		}
		
		// fromLocalGroupContacts clears and replaces only the map that isShowMuchNumber makes
		// active, discarding the entries seeded above.
		if(isShowMuchNumber){
			if(fromLocalGroupContacts != null){
				choosedContacts.clear();
				for(BaseContact contact : fromLocalGroupContacts){
					choosedContacts.put(PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber()) , contact);
				}
			}
		}else{
			if(fromLocalGroupContacts != null){
				map.clear();
				for(BaseContact contact : fromLocalGroupContacts){
					map.put(contact.getRawId(), contact);
				}
			}
		}
	}

	/**
	 * Builds the list the search runs over. For a group, it maps members to contacts and sorts
	 * them; otherwise it takes the whole cache and applies the intent's filters. It then sets the
	 * hint and asks the host to search again.
	 */
	public void refreshData(){
		if (groupNumbers  != null) {
			mContactList = getGroupContacts(groupNumbers);
			// Holds the list before multi-number expansion, exposed through getmOrginContactList.
			mOrginContactList = mContactList;
			if (isShowMuchNumber&&isShowCheckBox) {
				// Expands contacts to one row per number only when both multi-number display and
				// checkboxes are on.
				mContactList = ContactUtils.spreadMuchNumber(mContactList, isShowMuchNumber, isFromEnterprise);
			}
			if(mContactList != null && mContactList.size() > 0){
				Collections.sort(mContactList, new GroupMemberSortComparator());
			}
			// With IS_SHOW_CONTACT_SIZE the hint carries the row count after expansion; otherwise
			// it uses the fixed string resource.
			if(isShowContactSize){
				String hint = "搜索" + mContactList.size() +"位联系人";
				mSearchBar.setHint(hint);
				mSearchBar.setHintTxt(hint);
			}else{
				String hint = getResources().getString(R.string.contact_select_search_hint_text);
				mSearchBar.setHint(hint);
				mSearchBar.setHintTxt(hint);
			}
		} else {
			mContactList = mContactCache.getContactList();
			mOrginContactList = mContactList;
			Log.e(TAG, "mContactList size:"+ mContactList.size());
			if (isShowMuchNumber&&isShowCheckBox) {
				mContactList = ContactUtils.spreadMuchNumber(mContactList, isShowMuchNumber);
			}
			// Filters run in this order: excluded numbers, then the regex (applied to both the
			// expanded and the original list), then excluded raw ids (applied to the expanded list
			// only).
			if (filterNumbers != null && filterNumbers.size() > 0) {
				mContactList = ContactUtils.filterContactList(mContactList, filterNumbers);
			}
			if (!TextUtils.isEmpty(filterRegex)) {
				 mContactList = ContactUtils.filterContactByRegexMatch(mContactList, filterRegex);
				 mOrginContactList = ContactUtils.filterContactByRegexMatch(mOrginContactList, filterRegex);
			}
			if(filterRawIds != null && filterRawIds.size() > 0){
				Iterator<SimpleContact> iterator = mContactList.iterator();
				while(iterator.hasNext()){
					SimpleContact contact = iterator.next();
					// The raw id is cast to int so contains compares Integer with Integer; a boxed
					// long would never equal an Integer entry.
					if(filterRawIds.contains((int)contact.getRawId())) {
						Log.e(TAG, "filterRawIds.contains:"+ contact.getRawId());
						iterator.remove();
					}
				}
			}
			Log.e(TAG,"mContactList filter size:"+ mContactList.size());
			
			int size = mContactList.size();
			if(isShowContactSize){
				String hint = "搜索" + size +"位联系人";
				mSearchBar.setHint(hint);
				mSearchBar.setHintTxt(hint);
				
			}else{
				String hint = getResources().getString(R.string.contact_select_search_hint_text);
				mSearchBar.setHint(hint);
				mSearchBar.setHintTxt(hint);
			}
		}
		((ContactSelectActivity)mContext).doSrch();
	}
	
	/**
	 * Maps each member number to a fresh SimpleContact. A cached contact gives its name, ids and
	 * one address, while the number stays the group's form. An uncached number is kept only for
	 * group transfer or enterprise mode, with its name from the group member lookup, id -1 and raw
	 * id 0. Otherwise the number is dropped. Null or empty input gives an empty list.
	 */
	private ContactList getGroupContacts(List<String> groupNumbers) {
		ContactList contactList = new ContactList();
		if (groupNumbers != null && groupNumbers.size() > 0) {
			for (String number : groupNumbers) {
				LogUtils.e_(TAG, "getGroupContacts number:"+number);
				SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
				SimpleContact pindidanhao2 = new SimpleContact();
				if(contact != null){
					pindidanhao2.setPinyin(PinYin.buildPinYin(contact.getName()));
					pindidanhao2.setNumber(number);
					pindidanhao2.setName(contact.getName());
					pindidanhao2.setRawId(contact.getRawId());
					pindidanhao2.setId(contact.getId());
					PhoneKind kind = new PhoneKind();
					kind.setNumber(contact.getNumber());
					pindidanhao2.addAddress(kind);
					contactList.add(pindidanhao2);
				}else if(isFromTransGroup || isFromEnterprise){
					String name = ChinasoftInterfaceImpl.getInstance().getGroupMemberName(mContext, number, groupId);
					pindidanhao2.setPinyin(PinYin.buildPinYin(name));
					pindidanhao2.setNumber(number);
					pindidanhao2.setName(name);
					pindidanhao2.setId(-1);
					pindidanhao2.setRawId(0);
					contactList.add(pindidanhao2);
				}
			}
		}
		return contactList;
	}
	
	/**
	 * Subscribes this fragment to group events; onReceiverNotify acts only on the two
	 * transfer-chairman codes.
	 */
	public void registerObserver() {
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_MEMBERS_CHANGED, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_INFO_CHANGED, this);
		// 转让群主成功
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_TRANSFER_CHAIRMAN_SUCCESS, this);
		// 转让群主失败
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_TRANSFER_CHAIRMAN_FAIL, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_MEMBER_INVITED, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_MEMBER_JOINED, this);
		ObserverRegistry.getInstance().addObserver(LogicEventCodes.GROUP_MEMBER_REMOVED, this);
	}
	
	
	/**
	 * Asks for confirmation before handing the group chair to the given number. Both buttons log
	 * an analytics event.
	 */
	private  void transferManage(final String number) {
		if (groupTransferDialog != null) {
			if (groupTransferDialog.isShowing()) {
				groupTransferDialog.dismiss();
			}
		}
		groupTransferDialog = new HintsDialog(mContext,"转让群","设置该成员为群主？");
		groupTransferDialog.setButton(new BaseDialog.ButtonListener() {
			@Override
			public void OnPositiveButtonClickListener(String id) {
				YoushuUtil.onEventVersionNew(mContext, "msg", "000060");
				try {
					// The positive button calls rcsImSessMdfyChairMan on GroupChatControl by
					// reflection with the group id and number; the outcome arrives later as a
					// transfer success or fail event.
					AndroidUtil.invokeMethodRef("com.welravio.rcs.ui.control.GroupChatControl",
											"rcsImSessMdfyChairMan", 
											Class.forName("com.welravio.rcs.ui.control.GroupChatControl"),
											new Object[]{groupId,number});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, R.string.group_transfer, R.string.cancel);
		groupTransferDialog.setNegtiveButton(new BaseDialog.ButtonListener() {
			@Override
			public void OnPositiveButtonClickListener(String id) {
				YoushuUtil.onEventVersionNew(mContext, "msg", "000059");
			}
		});
		groupTransferDialog.show();
	}

	/**
	 * The order matters: checkStranger runs before the adapter gets the list, so a lone stranger
	 * entry is hidden until the enterprise search reports no data. mSearchList is the same object
	 * the callbacks later append to.
	 */
	public void setSearchDataList(ContactList contactList, String srchWord) {
		
		initSrchView();
		mSearchAdapter.setKeyword(srchWord);
		this.mSearchList = contactList;
		//检测陌生人，处理陌生人
		checkStranger();
		mSearchAdapter.setLocalContactList(contactList);
		mSearchAdapter.notifyDataSetChanged();
		erpSrchData.startErpSrch(srchWord);
	}

	/**
	 * Example: a search that yields one entry with id 0 stores that entry's min-match number and
	 * removes it, leaving mSearchList empty. Both fields are cleared first, so a stranger never
	 * carries over to the next search.
	 */
	private void checkStranger() {
		mStrangeNum = null;
		mStranger = null;
		if(mSearchList.size() == 1 && mSearchList.get(0).getId() == 0){
			mStrangeNum = PhoneNumUtilsEx.getMinMatchNumber(mSearchList.get(0).getNumber());
			mStranger = mSearchList.remove(0);
		}
		
		
	}

	/**
	 * The callbacks post to the UI thread before touching views and mSearchList.
	 */
	private ErpSrchData erpSrchData = new ErpSrchData() {

		@Override
		protected void notifySrchResult(final List<EnterpriseContact> list) {
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					// Results have arrived, so the loading footer is removed.
					clearFooterView();
					// Enterprise rows are appended to mSearchList so that click positions index
					// the combined local and enterprise list that changeView reads.
					mSearchList.addAll(list);
					mSearchAdapter.addErpContactList(list);
					mSearchAdapter.notifyDataSetInvalidated();
				}
			});
		}
		
		@Override
		protected void notityNoData(){
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						if(mStrangeNum != null){
								if(mSearchList.isEmpty()){
									mSearchList.add(mStranger);
									mSearchAdapter.setLocalContactList(mSearchList);
									mSearchAdapter.notifyDataSetChanged();
									showErpSrchEmptyView();
								}
						}else if(mSearchList != null && !mSearchList.isEmpty()){
								showErpSrchEmptyView();
						}else {
							mContactGlobalSrchListView.setVisibility(View.GONE);
							mNoSrchResultView.setVisibility(View.VISIBLE);
						}
					}
				});
		}
	};
	
	// 联系人的所有号码都在不可改变列表中时返回true
	private boolean noChangeNumbersIsContain(SimpleContact contact){
		// A contact with no address entries falls back to checking its single main number.
		if(!contact.getAddressList().isEmpty()){
    		for(PhoneKind ph : contact.getAddressList()){
    			if(!noChangeNumbersIsContain(ph.getValue()))
    				return false;
    		}
    		return true;
    	}else{
    		return noChangeNumbersIsContain(contact.getNumber());
		}
    }
    
    /**
     * Both sides are reduced to min-match form, so a prefixed and an unprefixed copy of the same
     * number compare equal.
     */
    private boolean noChangeNumbersIsContain(String number){
    	number = PhoneNumUtilsEx.getMinMatchNumber(number);
		for(String no : noChangeNumbers){
			if(number.equals(PhoneNumUtilsEx.getMinMatchNumber(no)))
				return true;
		}
		return false;
    }

    @Override
	public void onClick(View view) {
		// No action is taken for any view in the shown code.
		switch (view.getId()) {
		case R.id.asp_invit_stranger_layout:
			break;
		default:
			break;
		}
	}
    
    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The keyboard is hidden once the user drags or flings the list; the idle state does
		// nothing.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			hideSoftKeybord();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			hideSoftKeybord();
			break;
		default:
			break;
		}
	}
    
    /**
     * A focused view is needed to get a window token; without one, or when detached from an
     * activity, nothing happens.
     */
    public void hideSoftKeybord() {
		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			View view1 = getActivity().getCurrentFocus();
			if (view1 != null) {
				imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
			}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		hideSoftKeybord();
		isVisable = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the blacklist loading started in each onResume.
		mBlackListCache.stopLoading();
	}
	
	/**
	 * @Description: 点击联系人,如果是需要显示check的,则进行选中处理
	 * 				没有显示check的,则跳转进行编辑
	 * @param contact
	 */
	private void onContactItemClick(SimpleContact contact,int position,boolean isChecked){
		// Returns the number with every "+86" removed (for example "+86123" becomes "123") under
		// KEY_ONLINEHALL and finishes. The method then continues into the branches below.
		if (fromWhere == 30) {
			Intent intent = new Intent();
			ArrayList<String> mOnlineNumbers = new ArrayList<String>();
			//去掉+86
			String number = contact.getNumber();
			mOnlineNumbers.add(!TextUtils.isEmpty(number)?number.replace("+86",""):number);
			intent.putStringArrayListExtra(BaseContactSelectActivity.KEY_ONLINEHALL, mOnlineNumbers);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
		// With checkboxes on, it reports the size of the active selection map and lets the host
		// update the search header with the clicked row.
		if (isShowCheckBox) {
			if(isShowMuchNumber){
				((ContactSelectActivity)mContext).updateSelectCount(SelectedContactsData.getInstance().getChoosedContacts().size());
			}else{
				((ContactSelectActivity)mContext).updateSelectCount(SelectedContactsData.getInstance().getmSelectionArray().size());
			}
			((ContactSelectActivity)mContext).updateHeaderSearch(contact,position,isChecked);
		}else{
			// Without checkboxes, a stranger phone from the intent opens the contact editor with
			// that phone, under request code 23.
			if (!TextUtils.isEmpty(strangePhone)) {
				Intent intent = ContactAccessor.getInstance().getEditContactIntent((int)contact.getRawId());
				intent.putExtra("phone", strangePhone);
				intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG, ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
				mContext.startActivityForResult(intent, 23);
			} else if(groupNumbers!=null&&isFromTransGroup){
				transferManage(contact.getNumber());
			}else {
				// The vcard_select_contact extra picks the action: vcard_export shares the
				// contact's card, and vcard_inport_combine opens a dialog to merge VCARD_STRING
				// into the contact. Any other value does nothing.
				String vcard_select_contact = mContext.getIntent().getStringExtra("vcard_select_contact");
				if("vcard_export".equals(vcard_select_contact)){
					DetailContact detailContact = ContactAccessor.getInstance().getDetailContact((int)contact.getRawId());
					VcardContactUtils.getInstance().startShareVcard(getActivity(), "发送名片给朋友", detailContact, null,0);
				}else if("vcard_inport_combine".equals(vcard_select_contact)){
					String vcardString = mContext.getIntent().getStringExtra("VCARD_STRING");
					VcardCombineContactDialog vcardCombineContactDialog =new VcardCombineContactDialog(mContext,"联系人详情",vcardString,(int)contact.getRawId(),mContext.getContentResolver());
					vcardCombineContactDialog.setCanceledOnTouchOutside(true);
					vcardCombineContactDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
					vcardCombineContactDialog.show();
				}
			}
		}
		
	}



	/**
	 * Returns the list as it was before multi-number expansion; it is null until refreshData has
	 * run.
	 */
	public ContactList getmOrginContactList() {
		return mOrginContactList;
	}
	/**
	 * Must be called before onResume; calling it before onCreateView also wires the avatar
	 * listener.
	 */
	public void setmSearchBar(CustomSearchBar mSearchBar) {
		this.mSearchBar = mSearchBar;
	}

	@Override
	public void onReceiverNotify(int eventCode, Object data, int param) {
		// On success, a toast appears only if the fragment is visible, but the activity always
		// finishes with result code 104 and isfinish set to true.
		if (eventCode == LogicEventCodes.GROUP_TRANSFER_CHAIRMAN_SUCCESS) {
			if(isVisable){
				ToastHelper.makeText(mContext, "群已转让", Toast.LENGTH_SHORT).show();
			}
			//转让成功后，结束当前页面
			Intent _data = new Intent();
			_data.putExtra("isfinish", true);
			mContext.setResult(104, _data);
			mContext.finish();
		} else if (eventCode == LogicEventCodes.GROUP_TRANSFER_CHAIRMAN_FAIL) {
			// For failures, data is expected to be an Intent. A STATE_CODE of 59923 swaps in the
			// alternate message, and a missing code reads as -1 and keeps the generic one.
			Intent intent = (Intent) data;
			String mString = "转让群主失败";
			int state = intent.getIntExtra("STATE_CODE", -1);
			int imSessionFail = 59923;
			if (state == imSessionFail) {
				mString = "对方管理的群数量已达上限";
			}
			if(isVisable){
				ToastHelper.makeText(mContext, mString, Toast.LENGTH_SHORT).show();
				LogF.d(TAG,"ContactSelectFragment  814 onReceiverNotify:"+eventCode);
			}
		}
	}
	

	
	/**
	 * Contacts used by initChooseContacts to replace the active selection map; null leaves the
	 * seeded selection as it is.
	 */
	public List<BaseContact> getFromLocalGroupContacts() {
		return fromLocalGroupContacts;
	}
	public void setFromLocalGroupContacts(List<BaseContact> fromLocalGroupContacts) {
		this.fromLocalGroupContacts = fromLocalGroupContacts;
	}
	
	/**
	 * Called after a contact is removed through the search bar's avatars; it refreshes the count
	 * from the active map and redraws checkboxes.
	 */
	@Override
	public void onAvatarItemClick(BaseContact contact) {
		((ContactSelectActivity)getActivity()).updateSelectCount(SelectedContactsData.getInstance().getSelectContacts(isShowMuchNumber).size());	
		if(mSearchAdapter != null)
			mSearchAdapter.notifyDataSetChanged();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// isChecked is the state the click will produce: an unchecked box means this click checks
		// it. Every row is assumed to contain contact_check.
		boolean isChecked = false;
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.contact_check);
		if(!checkbox.isChecked())
			isChecked = true;
		
		Map<String, BaseContact> choosedContacts = SelectedContactsData.getInstance().getChoosedContacts();
		
		if(this.limitCount > 0) {
			// The limit is checked against whichever selection map is active; at the limit,
			// unchecking still goes through and only a new check is blocked.
			if(SelectedContactsData.getInstance().getSelectContacts(isShowMuchNumber).size() < limitCount) {
				changeView(view, index, isChecked);
			}else {
				if(isChecked) {
					if(TextUtils.isEmpty(limitTipText)) {
						// Without custom tip text, the dialog message is formatted with
						// limitCount; with custom text, a missing button label defaults to the
						// sure string.
						SureDialog sureDialog = new SureDialog(mContext, String.format("最多只能选择%d人", limitCount), null);
						sureDialog.show();
					}else {
						if(this.limitTipButtonText == null) this.limitTipButtonText = getResources().getString(R.string.sure);
						SureDialog sureDialog = new SureDialog(mContext, this.limitTipText, this.limitTipButtonText);
						sureDialog.show();
					}
				}else {
					changeView(view, index, isChecked);
				}

			}
		}else {
			changeView(view, index, isChecked);
		}
	}
	/**
	 * If every number of the clicked contact is in the locked list, the click only clears the
	 * search text and the selection is left unchanged.
	 */
	private void changeView(View view, int index, boolean isChecked) {
		if(noChangeNumbers!=null&&noChangeNumbersIsContain(mSearchList.get(index))){
			mSearchBar.setEditText("");
		}else{
			int index1 = updateView(view,index);
			onContactItemClick(mSearchList.get(index1), index1, isChecked);
		}
	}
	
	/**
	 * Updates the visible rows for the clicked entry and returns index unchanged. In multi-number
	 * mode, every visible row sharing the clicked min-match number is redrawn. A position outside
	 * the visible range instead removes the entry from the selection directly.
	 */
	private int updateView(View view, int index) {
		ListView itemList = mContactGlobalSrchListView;
		ContactList list = mSearchList;
		int first = itemList.getFirstVisiblePosition();
		// The last position is capped at the last contact row so a visible footer row is not
		// treated as a contact index.
		int last = Math.min(itemList.getLastVisiblePosition(), itemList.getHeaderViewsCount() + list.size() - 1);
		if (index >= first && index <= last) {
			String number = PhoneNumUtilsEx.getMinMatchNumber(list.get(index).getNumber());
			if(isShowMuchNumber){
				for (int i = first; i <= last; i++) {
					int index1 = i - itemList.getHeaderViewsCount(); // 获取实际的list下标
					if(index1 < 0)
						continue;
					if (number.equals(PhoneNumUtilsEx.getMinMatchNumber(list.get(index1).getNumber()))) {
						// getChildAt takes offsets from the first visible row, so position i maps
						// to child i - first.
						View tempView = itemList.getChildAt((i - first));
						mSearchAdapter.updateView(tempView, index);// 不采用onItemClick中的view，改用这种方式获取
					}
				}
			}
		} else {
			SelectedContactsData.getInstance().removeSelectedContact(list.get(index));
		}
		return index;
	}

}
