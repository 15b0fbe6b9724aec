/*
 * Hosts the contact list and a separate search list in one layout, together with an alphabet index
 * bar, a popup letter and an expanded index view, and toggles between the two lists with the
 * search flag. Callers set adapters and header items, then push data through setDataList into the
 * lists this view owns and hands to the adapters. Scrolling and index touches keep the index bar
 * and the list position in step. Item clicks run through a selection limit and a set of locked
 * numbers or ids before refreshing every visible row of the same contact and notifying the
 * listener.
 */
package com.chinamobile.rcs.contacts.contactselect.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.contactSelection.model.ContactSelectorTopItem;
import com.chinamobile.rcs.contacts.contactselect.adapter.ContactSelectListAdapter;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.view.ExpIndexView;
import com.chinamobile.rcs.contacts.view.ExpIndexView.OnIndexClickListener;
import com.chinamobile.rcs.contacts.view.IndexBarView;
import com.chinamobile.rcs.contacts.view.IndexBarView.OnIndexTouchListener;
import com.chinamobile.rcs.contacts.view.IndexPopView;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactSelectListView extends LinearLayout implements OnScrollListener, OnItemClickListener, OnIndexClickListener, OnIndexTouchListener {
	private final String TAG = "ContactSelectListView";
	private Context mContext;
	/** 联系人列表 */
	private ListView mListView;

	/** 搜索列表 */
	private ListView mSearchListView;
	/** 联系人筛选中间弹出的view */
	private IndexPopView mIndexPopView;

	/** 侧边悬停字母 */
	private IndexBarView mIndexBarView;
	/**
	 * Expanded index overlay; the index bar is linked to it in initView, and it is shown while the
	 * bar is touched and dismissed when an index is clicked.
	 */
	private ExpIndexView mExpIndexView;

	/** 列表空视图 */
	private View mContactEmptyView;

	/**
	 * Backing list for the main adapter; setmAdapter hands this instance to the adapter, and
	 * setDataList refills it in place.
	 */
	private ContactList mContactList = new ContactList();
	/**
	 * Backing list for the search adapter, refilled in place by setDataList while in search state.
	 */
	private ContactList mSearchContactList = new ContactList();
	private ContactSelectListAdapter mAdapter;
	private ContactSelectListAdapter mSearchAdapter;
	/** 是否是搜索状态 */
	private boolean isSearchState;

	/**
	 * Receives contact clicks, header clicks and requests to clear the search bar; every call site
	 * checks it for null first.
	 */
	private ContactItemEventListener mContactItemEventListener;

	/**
	 * Optional outside listener; both scroll callbacks are forwarded to it after this view has
	 * done its own index work.
	 */
	private OnScrollListener mOnScrollListener;
	/** 列表惯性滑动(fling)时为true，此时滑动会更新中间弹出的字母 */
	private boolean mTouchScroll;

	/**
	 * Custom limit message; when empty, a default message built from limitCount is shown instead.
	 */
	private String limitTipText;
	private String limitTipButtonText;
	/** 会议模式 */
	private boolean isCallMeet;

	/** 搜索框中的搜索关键词 */
	private String keyWord;
	/** 不能改变勾选状态的号码 */
	private List<String> noChangeNumbers;
	/** noChangeRawIds 不能改变勾选状态的联系人id */
	protected List<Integer> noChangeRawIds;
	/** 为true时按号码匹配刷新勾选状态，否则按联系人id匹配 */
	private boolean isShowMuchNumber;
	/** 最多可选择的联系人数量，不大于0时不限制 */
	private int limitCount;

	/**
	 * Header entries for the main list; header positions and these entries share the same order,
	 * so onItemClick indexes this list by raw position.
	 */
	private List<ContactSelectorTopItem> mContactSelectorTopItems;
	/**
	 * Header views currently attached, kept so they can be removed before new ones are added.
	 */
	private List<View> mSelectorTopItemViews = new ArrayList<View>();
	private List<String> filterNumber;

	public ContactSelectListView(Context context) {
		super(context);
		inflateView(context);
	}

	public ContactSelectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	@SuppressLint("NewApi")
	public ContactSelectListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateView(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	private void inflateView(Context context) {
		mContext = context;
		// The layout is merged into this LinearLayout, which becomes the parent of the lists and
		// index views.
		LayoutInflater.from(context).inflate(R.layout.asp_contact_selection_list_view, this);
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.contact_list);
		mSearchListView = (ListView) findViewById(R.id.contact_search_list);
		mIndexPopView = (IndexPopView) findViewById(R.id.contact_list_center_box);
		mIndexBarView = (IndexBarView) findViewById(R.id.contact_index_bar_view);
		mExpIndexView = (ExpIndexView) findViewById(R.id.contact_exp_index_view);

		// Links the bar to the expanded index so the bar can drive it during touches.
		mIndexBarView.setExpIndexView(mExpIndexView);

		mContactEmptyView = findViewById(R.id.contact_empty_view);
		addListener();
	}

	private void addListener() {
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		mSearchListView.setOnScrollListener(this);
		mSearchListView.setOnItemClickListener(this);
		mIndexBarView.setOnIndexTouchListener(this);
		mExpIndexView.setOnIndexClickListener(this);
	}

	private void addHeaderView(boolean isFilter) {
		// Removes earlier headers first, so repeated calls rebuild the headers rather than
		// stacking them.
		if (mSelectorTopItemViews.size() > 0) {
			for (View view : mSelectorTopItemViews) {
				mListView.removeHeaderView(view);
			}
		}
		if (mContactSelectorTopItems != null) {
			for (ContactSelectorTopItem item : mContactSelectorTopItems) {
				View view = View.inflate(mContext, R.layout.asp_contact_select_listview_top_item, null);
				TextView top_item_text = ((TextView) view.findViewById(R.id.select_top_item_text));
				top_item_text.setText(item.getText());
				// The item type is stored as the tag and later read back by headViewClick to
				// decide which listener callback to fire.
				top_item_text.setTag(item.getType());
				mListView.addHeaderView(view);
				mSelectorTopItemViews.add(view);
			}
		}
	}

	/**
	 * Copies pnList into the held list for whichever mode is active and notifies that adapter; a
	 * null pnList only refreshes, and with no adapter set nothing happens at all. When filter is
	 * true, createCache is run on the refreshed list.
	 */
	public void setDataList(ContactList pnList, boolean filter) {
		if (isSearchState) {
			if (mSearchAdapter != null) {
				if (pnList != null) {
					mSearchContactList.clear();
					mSearchContactList.addAll(pnList);
					if (filter)
						mSearchContactList.createCache();
				}
				mSearchAdapter.notifyDataSetChanged();
			}
		} else {
			if (mAdapter != null) {
				if (pnList != null) {
					mContactList.clear();
					mContactList.addAll(pnList);
					if (filter)
						mContactList.createCache();
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public ContactList getSearchContactList() {
		return mSearchContactList;
	}

	public void setmAdapter(ContactSelectListAdapter adapter) {
		mAdapter = adapter;
		// Headers go in before setAdapter, as older ListView versions require; the search list
		// never gets headers.
		addHeaderView(false);
		// The adapter reads from this view's own list, so later setDataList calls show up without
		// swapping adapters.
		mAdapter.setmContactList(mContactList);
		mListView.setAdapter(adapter);
	}

	public void setmSearchAdapter(ContactSelectListAdapter searchAdapter) {
		mSearchAdapter = searchAdapter;
		mSearchAdapter.setmContactList(mSearchContactList);
		mSearchListView.setAdapter(searchAdapter);
	}

	/**
	 * Switches visible list and mode; the index bar is hidden during search, and only the search
	 * adapter is told about search mode.
	 */
	public void showSearchListview(boolean isSearch) {
		isSearchState = isSearch;
		if (isSearch) {
			mListView.setVisibility(View.GONE);
			mSearchListView.setVisibility(View.VISIBLE);
			mIndexBarView.setVisibility(View.GONE);
			if (mSearchAdapter != null) {
				mSearchAdapter.setSearch(true);
			}
		} else {
			mSearchListView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mIndexBarView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Expects an adapter position of the list for the current mode; returns null when that mode
	 * has no adapter.
	 */
	private SimpleContact getItem(int postion) {
		if (isSearchState) {
			if (mSearchAdapter != null) {
				return (SimpleContact) mSearchAdapter.getItem(postion);
			}
		} else {
			if (mAdapter != null) {
				return (SimpleContact) mAdapter.getItem(postion);
			}
		}
		return null;
	}

	public IndexBarView getmIndexBarView() {
		return mIndexBarView;
	}

	public IndexPopView getmIndexPopView() {
		return mIndexPopView;
	}

	public ExpIndexView getmExpIndexView() {
		return mExpIndexView;
	}

	public void setmOnScrollListener(OnScrollListener mOnScrollListener) {
		this.mOnScrollListener = mOnScrollListener;
	}

	public void setmContactItemEventListener(ContactItemEventListener mContactItemEventListener) {
		this.mContactItemEventListener = mContactItemEventListener;
	}

	public void setmContactList(ContactList mContactList) {
		this.mContactList = mContactList;
	}

	public ContactList getmContactList() {
		return mContactList;
	}

	public void setSearchState(boolean isSearchState) {
		this.isSearchState = isSearchState;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public String getLimitTipText() {
		return limitTipText;
	}

	public void setLimitTipText(String limitTipText) {
		this.limitTipText = limitTipText;
	}

	public String getLimitTipButtonText() {
		return limitTipButtonText;
	}

	public void setLimitTipButtonText(String limitTipButtonText) {
		this.limitTipButtonText = limitTipButtonText;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mListView.getHeaderViewsCount() > 0) {
			firstVisibleItem -= mListView.getHeaderViewsCount();
			firstVisibleItem = firstVisibleItem > 0 ? firstVisibleItem : 0;
		}

		SimpleContact item = getItem(firstVisibleItem);
		if (null != item) {
			// The popup letter follows the list only during a fling and only while the index bar
			// itself is not being touched, so a bar touch keeps its own letter.
			if (mIndexPopView != null && mTouchScroll && !mIndexBarView.isInsideTouching()) {
				// 滑动时上部弹出获取数据
				if (null != item.getName() && !TextUtils.isEmpty(item.getName())) {
					// Shows the upper-cased first character of the top contact's name.
					mIndexPopView.updateShowText(item.getName().substring(0, 1).toUpperCase());
				}
			}

			// 类型2的条目定位到第一个索引字母，类型0的条目定位到其拼音索引
			if (item.getContactType() == 2) {
				// Type 2 entries map to the bar's first index word; type 0 entries map to their
				// pinyin index key, and other types leave the bar unchanged.
				mIndexBarView.setIndexWordPosition(mIndexBarView.getIndexWord(0));
			} else if (item.getContactType() == 0) {
				mIndexBarView.setIndexWordPosition(item.getPinyin().getIndexKey().toUpperCase());
			}
		}

		if (null != mOnScrollListener) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (null != mIndexPopView) {
			mIndexPopView.updateScrollState(scrollState);
		}

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			mTouchScroll = false;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			mTouchScroll = false;
			break;
		// Only a fling enables popup updates in onScroll; idle and finger-drag scrolling both turn
		// them off.
		case OnScrollListener.SCROLL_STATE_FLING:
			mTouchScroll = true;
			break;
		}

		if (null != mOnScrollListener) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onIndex(String indexWord) {
		// Clears the fling flag so scroll callbacks caused by the jump do not overwrite the letter
		// chosen on the bar.
		mTouchScroll = false;
		setSelection(indexWord);
		mExpIndexView.show(indexWord);

	}

	@Override
	public void onIndexClick(String indexWord) {
		mExpIndexView.dismiss();
		setSelection(indexWord);
	}

	/**
	 * word must not be null. The bar's first index word always jumps to the top of the main list;
	 * other words use the list's index lookup, and a null result means no such entry, so nothing
	 * scrolls. Main-list positions get the header count added: with 2 headers and an index
	 * position of 5, setSelection(7) is called.
	 */
	private void setSelection(String word) {
		Integer indexPosition = null;
		if (isSearchState) {
			indexPosition = mSearchContactList.getIndexPosition(word);
		} else {
			if (word.equalsIgnoreCase(mIndexBarView.getIndexWord(0))) {
				indexPosition = 0;
			} else {
				indexPosition = mContactList.getIndexPosition(word);
			}
		}
		if (null != indexPosition) {
			if (!isSearchState)
				mListView.setSelection(indexPosition + mListView.getHeaderViewsCount());
			else
				mSearchListView.setSelection(indexPosition);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean isChecked;
		// The search list has no headers, so every search click is a contact; in the main list
		// positions below the header count are header rows.
		if (isSearchState || position >= mListView.getHeaderViewsCount()) {
			CheckBox checkbox = (CheckBox) view.findViewById(R.id.contact_check);
			// The target state is the reverse of the row's current checkbox, read before anything
			// changes.
			isChecked = !checkbox.isChecked();

			Map<String, BaseContact> selectedContacts = SelectedContactsData.getInstance().getChoosedContacts();
			// With a positive limit, checking is refused once the selection size reaches it, while
			// unchecking is still allowed. Example: limit 5 with 5 selected: clicking an unchecked
			// row shows the dialog, clicking a checked row unchecks it.
			if (limitCount > 0) {
				if (selectedContacts.size() < limitCount) {
					changeView(view, position, isChecked);
				} else {

					if (isChecked) {
						if (TextUtils.isEmpty(limitTipText)) {
							SureDialog dialog = new SureDialog(mContext, String.format("最多只能选择%d人", limitCount), null);
							dialog.show();
						} else {
							// The button text falls back to the sure string and is kept in the
							// field for later dialogs.
							if (limitTipButtonText == null) {
								limitTipButtonText = this.getResources().getString(R.string.sure);
							}
							SureDialog dialog = new SureDialog(mContext, limitTipText, limitTipButtonText);
							dialog.show();
						}
					} else {
						changeView(view, position, isChecked);
					}
				}
			} else {
				changeView(view, position, isChecked);
			}

		} else {
			// The header's type is written onto the clicked row view so headViewClick can read it
			// the same way as from the header's text view.
			view.setTag(mContactSelectorTopItems.get(position).getType());
			headViewClick(view);
			return;
		}
	}

	/**
	 * Logs an event through YoushuUtil, then dispatches on the integer tag: 1 to 4 each map to one
	 * listener callback, and any other value only logs. The tag must hold an Integer for the
	 * unboxing cast to succeed.
	 */
	public void headViewClick(View view) {
		
		YoushuUtil.onEventVersionNew(mContext, "cal", "000097");
		int type = (int) view.getTag();
		if (type == 1) {
			if (mContactItemEventListener != null)
				mContactItemEventListener.onClickSelectOneGroup();
		}else if (type == 2) {
			if (mContactItemEventListener != null)
				mContactItemEventListener.onClickLocalGroup();
		}else if (type == 3) {
			if (mContactItemEventListener != null)
				mContactItemEventListener.onClickLocalContacts();
		}else if(type == 4){
			if(mContactItemEventListener != null)
				mContactItemEventListener.onClickEnterpriseContacts();
		}
	}

	/**
	 * Converts the click position to a list index, subtracting headers in the main list. Contacts
	 * that are locked by number or by raw id are not toggled; the listener is only asked to clear
	 * the search bar.
	 */
	private void changeView(View view, int position, boolean isChecked) {
		ContactList sList;
		int tempP = position;
		if (isSearchState) {
			sList = mSearchContactList;
		} else {
			tempP = position - mListView.getHeaderViewsCount();
			sList = mContactList;
		}
		if (noChangeNumbers != null && noChangeNumbersIsContain(sList.get(tempP))) {
			if (mContactItemEventListener != null)
				mContactItemEventListener.clearSearchBar();
			return;
		} else if (noChangeRawIds != null && noChangeRawIdsIsContain((int) sList.get(tempP).getRawId())) {
			if (mContactItemEventListener != null)
				mContactItemEventListener.clearSearchBar();
			return;
		}
		// updateView refreshes the rows and returns the list index, which selects the contact
		// passed to the listener alongside the raw click position.
		int realposition = updateView(view, position);
		if (mContactItemEventListener != null)
			mContactItemEventListener.onContactItemClick(sList.get(realposition), position, isChecked, view);
	}

	/**
	 * True only when every number of the contact is locked, so one unlocked number leaves it
	 * changeable; a contact with no numbers counts as locked.
	 */
	private boolean noChangeNumbersIsContain(SimpleContact simpleContact) {
		for (PhoneKind pk : simpleContact.getAddressList()) {
			if (!noChangeNumbersIsContain(pk.getValue())) {
				return false;
			}
		}
		return true;
	}

	private boolean noChangeNumbersIsContain(String param) {
		// Numbers are compared by their minimum-match form from PhoneNumUtilsEx, so differently
		// formatted copies of one number still match.
		String cutNumberParam = PhoneNumUtilsEx.getMinMatchNumber(param);
		for (String number : noChangeNumbers) {
			if (cutNumberParam.equals(PhoneNumUtilsEx.getMinMatchNumber(number))) {
				return true;
			}
		}
		return false;
	}

	private boolean noChangeRawIdsIsContain(int id) {
		for (Integer number : noChangeRawIds) {
			// Unboxes the Integer and compares by value.
			if (number == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * itemIndex is a ListView position, including headers in the main list. If that row is on
	 * screen, every visible row for the same contact is redrawn, since one contact can occupy
	 * several rows; otherwise the contact is removed from the shared selection. Returns the index
	 * into the backing list.
	 */
	public int updateView(View rowView, int itemIndex) {
		Log.e(TAG, "updateViewe itemIndex:" + itemIndex);
		ListView targetView;
		ContactList sList;
		int tempP = itemIndex;
		if (isSearchState) {
			targetView = mSearchListView;
			sList = mSearchContactList;
		} else {
			targetView = mListView;
			sList = mContactList;
			tempP = itemIndex - targetView.getHeaderViewsCount();
		}
		int firstPosition = targetView.getFirstVisiblePosition();
		// The last visible position excludes footer rows so the range covers only header and item
		// rows.
		int lastPosition = targetView.getLastVisiblePosition() - targetView.getFooterViewsCount();
		Log.e(TAG, "updateViewe firstPosition:" + firstPosition + ",lastPosition:" + lastPosition);
		if (itemIndex >= firstPosition && itemIndex <= lastPosition) {
			String number = PhoneNumUtilsEx.getMinMatchNumber(sList.get(tempP).getNumber());
			// Rows are matched by normalized number when isShowMuchNumber is set, otherwise by raw
			// id.
			if (isShowMuchNumber) {
				// 刷新可见范围内号码相同的所有条目
				for (int i = firstPosition; i <= lastPosition; i++) {
					// Converts the ListView position to a list index; negative values are header
					// rows and are skipped.
					int position = i - targetView.getHeaderViewsCount();
					if (position >= 0 && number.equals(PhoneNumUtilsEx.getMinMatchNumber(sList.get(position).getNumber()))) {
						// Child views are numbered from the first visible row: with firstPosition
						// 2 and i 5, the child at index 3 is updated. Each matching row is
						// refreshed with the clicked item's index tempP.
						rowView = targetView.getChildAt(i - firstPosition);
						if (isSearchState) {
							mSearchAdapter.updateView(rowView, tempP);
						} else {
							mAdapter.updateView(rowView, tempP);
						}
					}
				}
			} else {
				// 刷新可见范围内同一联系人的所有条目
				int id = (int) sList.get(tempP).getRawId();
				for (int i = firstPosition; i <= lastPosition; i++) {
					int position = i - targetView.getHeaderViewsCount();
					// Same walk as the number branch, matching on raw id instead.
					if (position >= 0 && id == (int) sList.get(position).getRawId()) {
						rowView = targetView.getChildAt(i - firstPosition);
						if (isSearchState) {
							mSearchAdapter.updateView(rowView, tempP);
						} else {
							mAdapter.updateView(rowView, tempP);
						}
					}
				}
			}
		} else {
			// An off-screen row has no view to redraw, so the contact is dropped from the
			// selection data directly.
			SelectedContactsData.getInstance().removeSelectedContact(sList.get(tempP));
		}

		return tempP;
	}

	public ListView getSearchListView() {
		return mSearchListView;
	}

	public ContactSelectListAdapter getmAdapter() {
		return mAdapter;
	}

	public ContactSelectListAdapter getmSearchAdapter() {
		return mSearchAdapter;
	}

	/**
	 * Callbacks through which the host screen handles item toggles, header entries and clearing
	 * the search bar.
	 */
	public interface ContactItemEventListener {
		void onContactItemClick(SimpleContact contact, int postion, boolean isChecked, View view);

		boolean onContactItemLongClick(SimpleContact contact, int postion, boolean isChecked, View view);

		void onContactsMassSelection(SparseBooleanArray checkedItems);

		void clearSearchBar();
		
		void onClickLocalGroup();
		
		void onClickLocalContacts();
		
		void onClickEnterpriseContacts();
		
		void onClickSelectOneGroup();
	}

	public boolean isCallMeet() {
		return isCallMeet;
	}

	public void setCallMeet(boolean isCallMeet) {
		this.isCallMeet = isCallMeet;
	}

	/**
	 * Numbers whose contacts cannot be toggled; null turns the number check off.
	 */
	public void setNoChangeNumbers(List<String> notSelectMobileNumbers) {
		this.noChangeNumbers = notSelectMobileNumbers;
	}

	/**
	 * Raw ids whose contacts cannot be toggled; null turns the id check off.
	 */
	public void setNoChangeRawIds(List<Integer> noChangeRawIds) {
		this.noChangeRawIds = noChangeRawIds;
	}

	/**
	 * Selects whether updateView matches rows by number or by raw id.
	 */
	public void setShowMuchNumber(boolean showMuchNumber) {
		this.isShowMuchNumber = showMuchNumber;
	}

	/**
	 * Values of zero or less mean no limit in onItemClick.
	 */
	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public List<ContactSelectorTopItem> getmContactSelectorTopItems() {
		return mContactSelectorTopItems;
	}

	/**
	 * Takes effect on the list only when setmAdapter next rebuilds the headers.
	 */
	public void setmContactSelectorTopItems(List<ContactSelectorTopItem> mContactSelectorTopItems) {
		this.mContactSelectorTopItems = mContactSelectorTopItems;
	}
}
