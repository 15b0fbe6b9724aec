/*
 * A LinearLayout that inflates a layout holding a main contact list, a search list, an index bar
 * with an expanded index bubble and a no-result label, and turns row taps into single or multi
 * selection. Callers bind adapters with setmAdapter and setmSearchAdapter, then push data through
 * setDataList; isSearchState decides which list and adapter are refilled and shown. A tap passes
 * through onItemClick's limit and own-number checks, then changeView's read-only check, then asks
 * ContactItemEventListener whether to proceed, after which updateView redraws rows sharing the
 * tapped number. Selection state lives in two LinkedHashMaps; this class only removes entries from
 * them, and callers reach them through getters.
 */
package com.galratec.module_contact.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.view.contactlist.ExpIndexView;
import com.cmcc.cmrcs.android.ui.view.contactlist.IndexBarView;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.adapter.ContactSelectListAdapter;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the scroll callback to keep the index bar letter in step with the first visible row,
 * and the index touch callback to jump the list to a letter.
 */
public class ContactSelectListView extends LinearLayout implements
		AbsListView.OnScrollListener, IndexBarView.OnIndexTouchListener, ExpIndexView.OnIndexClickListener {
	private final String TAG = "ContactSelectListView";
	/**
	 * Both lists are the instances handed to the adapters when they are bound; setDataList refills
	 * them in place, so the adapters see new data without being bound again.
	 */
	private ContactList mContactList = new ContactList();
	private ContactList mSearchContactList = new ContactList();
	private ExpIndexView mExpIndexView;
	private IndexBarView mIndexBarView;
	private ListView mListView;
	private ListView mSearchListView;
	private ContactSelectListAdapter mAdapter;
	private ContactSelectListAdapter mSearchAdapter;

	private Context mContext;
	private boolean mIsMultiMode;
	/**
	 * Stays -1 until setDataList, with mSource equal to 22, finds the login user's number in a
	 * list.
	 */
	private int mLoginLevel = -1;
	/**
	 * Compared with 4, 19 and 22 in this class and also passed to both adapters as their source
	 * type.
	 */
	private int mSource = -1;
	private boolean isHideStar = false;
	private ContactItemEventListener mContactItemEventListener;
	/**
	 * Numbers in this list are refused by isNumberDisable; its size is also added to the limit
	 * shown in the maximum-selection toast.
	 */
	private List<BaseContact> mReadOnlyList;
	/**
	 * Zero or less means onItemClick applies no selection cap.
	 */
	private int mLimitCount = 0;
	/**
	 * When false, a multi-mode tap on the login user's own number is refused whenever a selection
	 * limit is set.
	 */
	private boolean canDeleteMe = false;
	/**
	 * Chooses between the search list, adapter and ListView and the main ones in most methods
	 * below.
	 */
	private boolean isSearchState;
	private String mKeyword;
	private TextView mTvNoResult;
	public void setmSource(int mSource) {
		this.mSource = mSource;
	}
	public boolean isHideStar() {
		return isHideStar;
	}
	public List<BaseContact> getmReadOnlyList() {
		return mReadOnlyList;
	}

	public void setReadOnlyList(List<BaseContact> mReadOnlyList) {
		this.mReadOnlyList = mReadOnlyList;
	}

	public void setmReadyOnlyContain(boolean mReadyOnlyContain) {
		this.mReadyOnlyContain = mReadyOnlyContain;
	}

	public void setmIsNumberDuplication(boolean mIsNumberDuplication) {
		this.mIsNumberDuplication = mIsNumberDuplication;
	}

	public String getKeyword() {
		return mKeyword;
	}

	//是否能重复选择
	private boolean mReadyOnlyContain = false;
	/**
	 * When true, rows with the same number but different rawId are separate choices and the cap
	 * counts mSelectionArray; when false, rows sharing a min-match number act as one and the cap
	 * counts choosedContacts.
	 */
	private boolean mIsNumberDuplication = false;

    /**
     * Keyed by getKey, which returns the number alone.
     */
    private Map<String, BaseContact> mSelectionArray = new LinkedHashMap<>();

	public void setmIsMultiMode(boolean isMultiMode) {
		this.mIsMultiMode = isMultiMode;
	}

	public void setLimitCount(int limitCallCount) {
		mLimitCount = limitCallCount;
	}

	public void setCanDeleteMe(boolean canDeleteMe) {
		this.canDeleteMe = canDeleteMe;
	}

	/**
	 * Needs initView to have run; isHideStar also stops refreshIndexBarView from showing the star
	 * again.
	 */
	public void hideStar() {
		mIndexBarView.setStarVisible(false);
		isHideStar = true;
	}

	public boolean isSearchState() {
		return isSearchState;
	}

	/**
	 * Only records the mode and keyword; the visible list switches on the next setDataList call.
	 */
	public void setSearchState(boolean searchState, String keyword) {
		isSearchState = searchState;
		mKeyword = keyword;
	}

	public void setmContactItemEventListener( ContactItemEventListener mContactItemEventListener) {
		this.mContactItemEventListener = mContactItemEventListener;
	}

	/**
	 * onContactItemClick returns whether the row should be redrawn; isBefore receives the checkbox
	 * state the tap would produce, or false in single mode.
	 */
	public interface ContactItemEventListener {
		public boolean onContactItemClick( SimpleContact contact, int index, boolean isBefore, View contactView);
		public void onContactItemLongClick(SimpleContact contact, int index, View contactView);
		public void onContactsMassSelection(SparseBooleanArray array);
		public void showToast(String message);
	}

	/**
	 * Child views are looked up here, so setters and methods that use mListView, mIndexBarView or
	 * the other children must run after inflation.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initView();
	}

	public ContactSelectListView(Context context) {
		super(context);
		inflateView(context);
	}

	public ContactSelectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	@SuppressLint("NewApi")
	public ContactSelectListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		inflateView(context);
	}

	private void inflateView(Context context) {
		mContext = context;
		// Inflating with this as root attaches the layout's views as children of this
		// LinearLayout.
		LayoutInflater.from(context).inflate(R.layout.list_view_contact_selection, this);
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.contact_list);
		mSearchListView = (ListView) findViewById(R.id.contact_search_list);
		mIndexBarView = (IndexBarView) findViewById(R.id.contact_index_bar_view);
		mExpIndexView = (ExpIndexView) findViewById(R.id.contact_exp_index_view);
		mTvNoResult = (TextView) findViewById(R.id.tv_no_result);
		mIndexBarView.setExpIndexView(mExpIndexView);

		// set properties
		mIndexBarView.setIndexWordHeightLight(true);

		addListener();
		// The star entry is hidden when the contacts cache holds no starred contacts.
		if(ContactsCache.getInstance().getStarredAndList().size()<=0){
			mIndexBarView.setStarVisible(false);
		}
	}

	private void addListener() {
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnItemLongClickListener(mOnItemLongClickListener);
		mSearchListView.setOnItemClickListener(mOnItemClickListener);
		mSearchListView.setOnItemLongClickListener(mOnItemLongClickListener);
		mIndexBarView.setOnIndexTouchListener(this);
		mExpIndexView.setOnIndexClickListener(this);
	}

	/**
	 * Marks the adapter as the search one and binds it to mSearchContactList.
	 */
	public void setmSearchAdapter(ContactSelectListAdapter mSearchAdapter) {
		this.mSearchAdapter = mSearchAdapter;
		this.mSearchAdapter.setSearch(true);
		this.mSearchAdapter.setmContactList(mSearchContactList);
		mSearchListView.setAdapter(mSearchAdapter);
	}

	public void setmAdapter(ContactSelectListAdapter adapter) {
		this.mAdapter = adapter;
		//不是搜索数据
		this.mAdapter.setSearch(false);
		this.mAdapter.setmContactList(mContactList);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 刷新数据
     */
	public void setDataList(ContactList list) {
		long t = TimeManager.currentTimeMillis();
		// Scans for the first contact whose min-match number is a suffix of the login user's and
		// keeps its group level; break stops at the first match.
		if(list != null && mSource == 22){
			String loginUser = PhoneUtils.getMinMatchNumber(MainProxy.instance.getServiceInterface().getLoginUserName());
			for (SimpleContact contact: list) {
				String contactPhone = PhoneUtils.getMinMatchNumber(contact.getNumber());
				if(loginUser.endsWith(contactPhone)){
					mLoginLevel = contact.getGroupLevel();
					break;
				}
			}
		}
		LogF.d("ddchan","遍历时间:"+(TimeManager.currentTimeMillis()-t));
		// Hidden on every call and shown again only for an empty search result with a non-empty
		// keyword.
		mTvNoResult.setVisibility(GONE);
		if(isSearchState) {
			// The search list is cleared before the adapter check, so a missing search adapter
			// still leaves it empty.
			mSearchContactList.clear();
			if( mSearchAdapter == null){
				return;
			}
			// A null or empty list leaves the search list empty and shows the no-result label when
			// there is a keyword.
			if (list != null && list.size() > 0) {
				mSearchContactList.addAll(list);
				mSearchContactList.showPhone = list.showPhone;
				mSearchContactList.createCache();
			} else {
				if (mKeyword != null && !mKeyword.isEmpty()){
					mTvNoResult.setVisibility(VISIBLE);
				}
			}
			mSearchAdapter.setSourceType(mSource);
			mSearchAdapter.notifyDataSetChanged();
			mIndexBarView.setVisibility(GONE);
			mSearchListView.setVisibility(VISIBLE);
			mListView.setVisibility(GONE);
		} else {
			if(mAdapter == null){
				return;
			}
			// A null list keeps the previous main data, but the adapter is still notified and the
			// main list made visible.
			if(list != null) {
				mContactList.clear();
				mContactList.addAll(list);
				mContactList.createCache();

				// 更新右边的indexbar
				refreshIndexBarView();
				mContactList.showPhone = list.showPhone;
			}
			mAdapter.setSourceType(mSource);
			mAdapter.notifyDataSetChanged();
			mIndexBarView.setVisibility(VISIBLE);
			mSearchListView.setVisibility(GONE);
			mListView.setVisibility(VISIBLE);
		}

		LogF.d("ddchan","全部时间:"+(TimeManager.currentTimeMillis()-t));
	}

	/**
	 * The star shows only when there are index words, starred contacts exist and hideStar was not
	 * called; with no words the star is hidden and the bar reset to the empty list.
	 */
	private void refreshIndexBarView() {
		if (mContactList != null) {
			ArrayList<String> validWords = mContactList.getValidWordCache();
			if (mIndexBarView != null && validWords.size()>0) {
				mIndexBarView.refreshIndexBar(validWords);
				if(ContactsCache.getInstance().getStarredAndList().size()>0&&!isHideStar){
					mIndexBarView.setStarVisible(true);
				}else{
					mIndexBarView.setStarVisible(false);
				}
			}else if(mIndexBarView != null && validWords.size()==0){
				mIndexBarView.setStarVisible(false);
				mIndexBarView.refreshIndexBar(validWords);
			}
		}
	}

	/**
	 * Returns null when the adapter for the current mode has not been set.
	 */
	private SimpleContact getItem(int position) {
		if(isSearchState){
			if (mSearchAdapter != null) {
				return (SimpleContact) mSearchAdapter.getItem(position);
			}
		} else {
			if (mAdapter != null) {
				return (SimpleContact) mAdapter.getItem(position);
			}
		}
		return null;
	}

	private boolean mIsScrolling = false;

	public boolean isScrolling() {
		return mIsScrolling;
	}

	/**
	 * mIsScrolling is true only while flinging; reaching any state other than fling or touch
	 * scroll refreshes the main adapter.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			mIsScrolling = true;
		} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			mIsScrolling = false;
		} else {
			mIsScrolling = false;
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only the main ListView registers this listener; contact type 2 maps to the bar's first
		// word, type 0 to the upper-cased pinyin index key, and other types leave the bar
		// unchanged.
		if (!isSearchState()) {
			SimpleContact contact = getItem(firstVisibleItem);
			if (contact == null) {
				return;
			}
			if (contact.getContactType() == 2) {
				mIndexBarView.setIndexWordPosition(mIndexBarView.getIndexWord(0));
			} else if (contact.getContactType() == 0) {
				mIndexBarView.setIndexWordPosition(contact.getPinyin().getIndexKey().toUpperCase());
			}
		}
	}

	private void changeView(View view, int position, boolean isChecked) {
		// Works on a copy of the current list, so the row is read by position, out of range
		// positions are ignored, and disabled numbers only raise a toast.
		ContactList contactList = new ContactList();
		if(isSearchState){
			contactList.copyFromContactList(mSearchContactList);
		}else{
			contactList.copyFromContactList(mContactList);
		}
		if (contactList.size() > position) {
			String number = contactList.get(position).getNumber();
			long rawId = contactList.get(position).getRawId();
			if (isNumberDisable(number,rawId)) {
				if (mContactItemEventListener != null){
					mContactItemEventListener.showToast(mContext.getString(R.string.this_one_can_not_select));
				}
				return;
			}
			if (mContactItemEventListener != null) {
				boolean isclick = mContactItemEventListener.onContactItemClick(contactList.get(position), position, isChecked, view);
				// The listener decides whether the row changes; only a true result redraws it.
				if(isclick){
					updateView(view, position, isChecked);
				}
			}
		}
	}

	/**
	 * Returns itemIndex as passed; in main mode the local itemIndex is reduced by the header count
	 * and handed to the adapter, while itemPosition stays unadjusted for lookups.
	 */
	public int updateView(View view,int itemIndex,boolean isChecked){
		Log.e(TAG, "updateViewe itemIndex:" + itemIndex);
		int itemPosition = itemIndex;
		ListView listView;
		ContactList contactList;
		ContactSelectListAdapter adapter;
		if(isSearchState){
			listView = mSearchListView;
			contactList = mSearchContactList;
			adapter = mSearchAdapter;
		} else {
			listView = mListView;
			contactList = mContactList;
			itemIndex = itemIndex - listView.getHeaderViewsCount();
			adapter = mAdapter;
		}
		SimpleContact contact = contactList.get(itemPosition);
		String phone = PhoneUtils.getMinMatchNumber(contact.getNumber());
		int firstPosition = listView.getFirstVisiblePosition();
		int lastPosition = listView.getLastVisiblePosition();
		// For a visible row, either only the tapped view is redrawn (duplicates allowed) or every
		// visible row with the same min-match number is; e.g. rows 3 and 7 share a number, visible
		// 2 to 9, no headers: children 1 and 5 are redrawn.
		if(itemPosition >= firstPosition && itemPosition <= lastPosition) { //如果是正在显示的条目，则直接刷新视图
			if(mIsNumberDuplication) {
				adapter.updateView(view, itemPosition);
			} else {
				for(int i = firstPosition; i<= lastPosition; i++) {

					int contactPosition = i - listView.getHeaderViewsCount();
					if(contactPosition >= 0) {
						String tempPhone = PhoneUtils.getMinMatchNumber(contactList.get(contactPosition).getNumber());
						if(phone.equals(tempPhone)) {
							View v = listView.getChildAt(i - firstPosition);
							adapter.updateView(v, itemIndex);
						}
					}
				}
			}
		} else { //顺带将不在显示的条目的mSelectionArray删去
			String key = getKey(contactList.get(itemPosition).getRawId(),contactList.get(itemPosition).getNumber());
            mSelectionArray.remove(key);
			choosedContacts.remove(contactList.get(itemPosition).getNumber());
		}

		// Unchecking also strips every other entry with the same min-match number from both maps.
		if(!isChecked){
			removeSelectionItem(phone);
		}
		return itemPosition;
	}

	/**
	 * Forwards to the listener only when the position is in range and a listener is set.
	 */
	private void longClickView(View view, int position) {
		ContactList contactList = new ContactList();
		if(isSearchState){
			contactList.copyFromContactList(mSearchContactList);
		}else{
			contactList.copyFromContactList(mContactList);
		}
		if (contactList.size() > position && mContactItemEventListener != null) {
			mContactItemEventListener.onContactItemLongClick(contactList.get(position), position, view);
		}
	}

	/**
	 * phone must already be a min-match number, since it is compared with the min-match form of
	 * each entry; Iterator.remove keeps deletion legal during the walk, and nothing is removed
	 * when duplicates are allowed.
	 */
	public void removeSelectionItem(String phone) {
		if(!mIsNumberDuplication) {
			Iterator<String> it = mSelectionArray.keySet().iterator();
			while(it.hasNext()) {
				String key = it.next();
				BaseContact item = mSelectionArray.get(key);
				String itemPhone = PhoneUtils.getMinMatchNumber(item.getNumber());
				if(!TextUtils.isEmpty(itemPhone)) {
					if(itemPhone.equals(phone)) {
						it.remove();
					}
				}
			}
			it = choosedContacts.keySet().iterator();
			while(it.hasNext()) {
				String key = it.next();
				String itemPhone = PhoneUtils.getMinMatchNumber(key);
				if(!TextUtils.isEmpty(itemPhone)) {
					if(itemPhone.equals(phone)) {
						it.remove();
					}
				}
			}
		}
	}

	@Override
	public void onIndex(String word) {

	}

	@Override
	public void onIndex(String word, int[] location) {
		// Jumps the list, then places the bubble at touch y minus this view's screen top plus the
		// status bar height; e.g. 600 - 200 + 60 gives 460.
		setSelection(word);
		int[] parentLocation = new int[2];
		getLocationOnScreen(parentLocation);
		mExpIndexView.setTopOffset(location[1] - parentLocation[1] +getStatusBarHeight(mExpIndexView.getContext()));
		mExpIndexView.show(word);
	}
	/**
	 * 获取系统状态栏高度
	 */
	private static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelOffset(resourceId);
		}
		return result;
	}

	/**
	 * When the word has no entry but equals the bar's first word, the list jumps to the top; the
	 * header count is added so headers are skipped.
	 */
	private void setSelection(String word) {
		Integer position = mContactList.getIndexPosition(word);

		if (position == null
				&& word.equalsIgnoreCase(mIndexBarView.getIndexWord(0)))
			position = 0;

		if (position != null) {
			mListView.setSelection(position + mListView.getHeaderViewsCount());
		}
	}

	@Override
	public void updateExpStation(String word) {

	}

	@Override
	public void onIndexClick(String index) {

	}


	public Map<String, BaseContact> getmSelectionArray() {
		return mSelectionArray;
	}

	/**
	 * rawId is ignored, so each number gets one key.
	 */
	public static String getKey(long rawId, String phone) {
		return phone;
	}

	//判断是否已存在，true不可点击，false可点击
	public boolean isNumberDisable( String number,long rawId) {
		// An empty number is always disabled; a read-only entry blocks on a raw or min-match
		// number match, and when duplicates are allowed only if rawId also matches.
		if (TextUtils.isEmpty(number)) {
			return true;
		}
		String minMumber = PhoneUtils.getMinMatchNumber(number);
		if (mReadOnlyList != null) {
			Iterator<BaseContact> it = mReadOnlyList.iterator();
			while(it.hasNext()) {
				BaseContact contact= it.next();
				String pinContact =PhoneUtils
						.getMinMatchNumber(contact.getNumber());
				//判断是否可以重复
				//电话号码相等，rawID相等，不能重复
				//电话号码相等，rawID不相等，可以重复
                if (!TextUtils.isEmpty(pinContact) && (pinContact.equals(number) || pinContact.equals(minMumber))
                        && (!mIsNumberDuplication || rawId == contact.getRawId())) {
                    return true;
                }
			}
		}
        //来源为19时自己的号码不可选
        return mSource == 19 && NumberUtils.isMyNumber(number);
	}

	public void setTouchListener(OnTouchListener onTouchListener) {
		if (mListView != null) {
			mListView.setOnTouchListener(onTouchListener);
		}
	}

	/**
	 * In multi mode a disabled checkbox only shows a toast; with a limit set, taps under the cap
	 * pass and taps at or over it pass only when unchecking. Single mode goes straight to
	 * changeView with false.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(mIsMultiMode) {
				CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.contact_check);
				if (mCheckBox!=null){
					if (!mCheckBox.isEnabled()){
						if (mContactItemEventListener!=null){
							mContactItemEventListener.showToast(mContext.getString(R.string.this_one_can_not_select));
						}
						return;
					}
					boolean isChecked =	!mCheckBox.isChecked();
					if(mLimitCount > 0) {
						int limitNumber = mLimitCount;
						// The count source follows mIsNumberDuplication, matching the map that
						// holds one entry per chosen row or per number.
						int selectedSize = isNumberDuplication() ? mSelectionArray.size(): choosedContacts.size();

						if(selectedSize < limitNumber) {
							String number;
							if(isSearchState){
								if(mSearchContactList.size() <= position){
									return;
								}
								number = mSearchContactList.get(position).getNumber();
							} else {
								if(mContactList.size() <= position){
									return;
								}
								number = mContactList.get(position).getNumber();
							}
							// Both numbers are turned into dialable form with country code before
							// comparing, so differently written forms of the own number still
							// match.
							String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
							if(sp_tmp.equals(NumberUtils.getDialablePhoneWithCountryCode(number))&&!canDeleteMe){
								BaseToast.makeText(getContext(), R.string.this_one_can_not_select, Toast.LENGTH_SHORT).show();
								return;
							}
							changeView(view,  position, isChecked);
						} else {
							if(isChecked){
								// The toast limit adds read-only contacts, e.g. a limit of 9 with
								// 3 read-only gives 12; source 4 shows a fixed group-size message
								// instead.
								int realNum = mLimitCount;
								if (mReadOnlyList!=null&&mReadOnlyList.size()>0){
									realNum = realNum + mReadOnlyList.size();
								}
								String text;
								if (mSource == 4){
									text = getResources().getString(R.string.groupchat_member_number_system_upper_limit);
								}else {
									text = getResources().getString(R.string.maximum_select_number, realNum);
								}
								LogF.d(TAG,"realNum : "+realNum+" ,limit = "+mLimitCount);
								BaseToast.makeText(mContext, text, Toast.LENGTH_LONG).show();
							}else{
								changeView(view,  position, isChecked);
							}
						}
					} else {
						changeView(view,  position, isChecked);
					}
				}

			} else {
				changeView(view, position, false);
			}
		}
	};

	private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			longClickView(view, position);
			return true;
		}
	};
	public boolean isNumberDuplication() {
		return mIsNumberDuplication;
	}

	/**
	 * Keyed by number; updateView removes entries by raw number and removeSelectionItem by the
	 * min-match form of each key.
	 */
	private Map<String, BaseContact> choosedContacts = new LinkedHashMap<String,BaseContact>();

	public Map<String, BaseContact> getChoosedContacts() {
		return choosedContacts;
	}
	public ContactList getmContactList() {
		return mContactList;
	}
	public ContactSelectListAdapter getmAdapter() {
		return mAdapter;
	}
	public ContactSelectListAdapter getmSearchAdapter() {
		return mSearchAdapter;
	}

    /**
     * 获取登录用户的群成员级别，默认为-1
     */
    public int getmLoginLevel() {
        return mLoginLevel;
    }

}
