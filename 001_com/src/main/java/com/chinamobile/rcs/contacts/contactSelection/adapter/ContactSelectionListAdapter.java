/*
 * Adapts a ContactList to a contact-selection list view. changeDataSet stores the list and
 * triggers a redraw; in call-meeting mode it first drops entries whose raw id is 0. getView
 * inflates a ContactSelectionListItem row and hands it the contact, its neighbours, the list view,
 * the display flags and the recent-contact count. onMovedToScrapHeap unbinds rows that the list
 * recycles. The flags are fixed at construction, but recentCount can change through
 * setRecentCount, and subclasses change only the row layout through newView.
 */
package com.chinamobile.rcs.contacts.contactSelection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.chinamobile.rcs.contacts.contactSelection.view.ContactSelectionListItem;
import com.chinamobile.rcs.contacts.contactSelection.view.ContactSelectiontListView;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.R;

import java.util.ArrayList;
import java.util.HashSet;

public class ContactSelectionListAdapter extends BaseAdapter implements
		AbsListView.RecyclerListener {

	protected Context mContext;
	protected final LayoutInflater mFactory;
	protected ContactSelectiontListView mContactListView;
	protected ContactList mContactList;
	protected CheckBox cb;
	/**
	 * Passed to every row on bind; it also chooses how recent numbers are de-duplicated when they
	 * are counted.
	 */
	public boolean isShowMuchNumber = false;
	private boolean isShowtThreeTabs = false;
	private boolean isShowHead = false;
	private boolean isCallMeet = false;
	/**
	 * Passed unchanged to each row; the short constructor leaves it as an empty list.
	 */
	private ArrayList<String> portrait_members = new ArrayList<String>();
	/**
	 * Read on every bind, so a new value shows only after the rows are rebound.
	 */
	private int recentCount;

	public ContactSelectionListAdapter(Context context,
			ContactSelectiontListView contactListView) {
		mContext = context;
		mContactListView = contactListView;
		mFactory = LayoutInflater.from(context);
	}

	public ContactSelectionListAdapter(Context context,
			ContactSelectiontListView contactListView, boolean isShowMuchNumber,
			boolean isShowtThreeTabs, boolean isShowHead, boolean isCallMeet,
			ArrayList<String> portrait_members) {
		mContext = context;
		mContactListView = contactListView;
		mFactory = LayoutInflater.from(context);
		this.isShowMuchNumber = isShowMuchNumber;
		this.isShowtThreeTabs = isShowtThreeTabs;
		this.isShowHead = isShowHead;
		this.isCallMeet = isCallMeet;
		this.portrait_members = portrait_members;
	}

	/**
	 * {@inheritDoc}
	 */
	public void onMovedToScrapHeap(View view) {
		// Every recycled row is cast to ContactSelectionListItem, so a row of another type here
		// throws ClassCastException.
		ContactSelectionListItem listItem = (ContactSelectionListItem) view;
		listItem.unbind();
	}

	public void setContactListView(ContactSelectiontListView contactListView) {
		this.mContactListView = contactListView;
	}

	public void setRecentCount(int recentCount) {
		this.recentCount = recentCount;
	}
	public int getRecentContactCount() {
		return recentCount;
	}
	
	/**
	 * Counts recent numbers that resolve to a cached contact and stops once the count reaches 6.
	 * With isShowMuchNumber, numbers are de-duplicated by their min-match form; otherwise they are
	 * de-duplicated by the contact's raw id. For example, three distinct recent numbers of one
	 * contact add 3 in the first mode and 1 in the second. The result is added to the current
	 * recentCount.
	 */
	private void getRecentCount() {
		ArrayList<String> stringArray = ChinasoftInterface
				.getInstance().getRecentNumber();
		HashSet<String> minNumberSet = new HashSet<String>();
		HashSet<Integer> IDSet = new HashSet<Integer>();
		SimpleContact mSimpleContact;
		// A null or empty recent-number list leaves the count unchanged.
		if (stringArray != null && stringArray.size() > 0) {
			for (String phone : stringArray) {
				String phone_minmatch = PhoneNumUtilsEx.getMinMatchNumber(phone);
				if (isShowMuchNumber) {
					if (minNumberSet.add(phone_minmatch)) {
						mSimpleContact = ContactsCache.getInstance().searchContactByNumber(phone);
						if (mSimpleContact != null) {
							recentCount++;
							if(recentCount >=6){
								break;
							}
						}
					}
				} else {
					mSimpleContact = ContactsCache.getInstance().searchContactByNumber(phone);
					if (mSimpleContact != null) {
						if (IDSet.add((int) mSimpleContact.getRawId())) {
							recentCount++;
							if(recentCount >=6){
								break;
							}
						}
					}
				}

			}
		}
	}

	/**
	 * 改变联系人数据集、刷新绑定头像列表的adapter
	 * 
	 * @param contactList
	 */
	public void changeDataSet(ContactList contactList) {
		// In call-meeting mode, entries with raw id 0 are dropped. For example, [A(raw 5), B(raw
		// 0), C(raw 9)] becomes [A, C].
		if (isCallMeet && contactList != null) {
			ContactList unurseContactList = new ContactList();
			for (SimpleContact selectedContact : contactList) {
				if (selectedContact.getRawId() != 0) {
					unurseContactList.add(selectedContact);
				}
			}
			// The adapter keeps the new filtered list, so clearing the caller's list next does not
			// empty the adapter's data. The caller's list is then refilled so that it matches.
			initListData(unurseContactList);
			contactList.clear();
			contactList.addAll(unurseContactList);

		} else {
			initListData(contactList);
		}
		// Runs in both branches; a null list is shown as empty because getCount returns 0.
		notifyDataSetChanged();
	}

	/**
	 * 初始化联系人列表的数据集
	 * 
	 * @param contactList
	 */
	private void initListData(ContactList contactList) {
		this.mContactList = contactList;
	}

	/*
	 * 返回contactList的count
	 */
	public int getCount() {
		return mContactList != null ? mContactList.size() : 0;
	}

	/*
	 * 返回contactList的item
	 */
	public Object getItem(int position) {
		return (mContactList != null && position < mContactList.size()) ? mContactList
				.get(position) : null;
	}

	/*
	 * 返回contactList的itemId
	 */
	public long getItemId(int position) {
		// The row id is the raw id; it is 0 for out-of-range positions and for number-only
		// entries.
		return (mContactList != null && position < mContactList.size()) ? mContactList
				.get(position).getRawId() : 0;
	}

	/*
	 * 返回contactList的getView
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; recycled rows are rebound in place.
		if (convertView == null) {
			convertView = newView(position, parent);
		}

		bindView(convertView, position);
		return convertView;
	}

	/**
	 * 绑定contactListItem
	 * 
	 * @param view
	 * @param position
	 */
	public void bindView(View view, int position) {
		// Rows of any other type are returned without binding.
		if (view instanceof ContactSelectionListItem) {
			ContactSelectionListItem listItem = (ContactSelectionListItem) view;
			// The contacts before and after this one are passed too, or null at the ends: position
			// 0 gets no previous entry and the last position gets no next entry. mContactList is
			// non-null here because getCount reports 0 rows while it is null.
			listItem.bind(mContactList.get(position),
					position,
					(position > 0 ? mContactList.get(position - 1) : null),
					(position < mContactList.size() - 1 ? mContactList
							.get(position + 1) : null), mContactListView,
					isShowMuchNumber, isShowtThreeTabs, isShowHead, isCallMeet,
					portrait_members,recentCount);
			listItem.setClickable(false);
		}
	}

	/**
	 * 为新的contactListItem重新生成了View
	 * 
	 * @param position
	 * @param parent
	 * @return
	 */
	public View newView(int position, ViewGroup parent) {
		// No tag is set here; binding goes through the row view's own bind method.
		View view = mFactory
				.inflate(R.layout.asp_contact_selection_list_item, parent,
						false);
		return view;
	}

}
