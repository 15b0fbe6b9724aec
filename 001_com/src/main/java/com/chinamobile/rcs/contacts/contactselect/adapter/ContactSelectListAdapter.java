/*
 * Adapts a ContactList to a ListView, using one row layout picked by the search flag. getView
 * reuses a recycled view or inflates a new one. bindView then hands the row its contact, the
 * previous and next contacts, and all the display flags. The list is held by reference exactly as
 * given to setmContactList or setDataSet, so later changes to it appear once the caller notifies
 * the adapter.
 */
package com.chinamobile.rcs.contacts.contactselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chinamobile.rcs.contacts.contactselect.view.ContactSelectListItem;
import com.chinamobile.rcs.contacts.contactselect.view.ContactSelectListView;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.welravio.rcs.business.R;

import java.util.List;

public class ContactSelectListAdapter extends BaseAdapter {
	private final String TAG = ContactSelectListAdapter.class.getSimpleName();
	private ContactList mContactList;
	private boolean isShowMuchNumber;
	private boolean isCallMeet;
	private ContactSelectListView mContactListView;
	private boolean isShowCheckBox;
	private boolean isSearch;
	private List<String> noChangeNumbers;
	protected List<Integer> noChangeRawIds;
	protected boolean isFromEnterprise;
	private List<String> receiveNumbers;
	private List<Integer> receiveRawIds;
	private LayoutInflater mInflater;

	public ContactSelectListAdapter(Context c) {

		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return mContactList == null ? 0 : mContactList.size();
	}

	@Override
	public Object getItem(int position) {
		return mContactList != null && position < mContactList.size() ? mContactList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// An out-of-range position yields 0 instead of throwing.
		return mContactList != null && position < mContactList.size() ? mContactList.get(position).getRawId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = newView(parent);
		} else {
			view = convertView;
		}
		bindView(view, position);
		return view;
	}

	private View newView(ViewGroup parent) {
		// The layout is chosen only when a row is first inflated; recycled views keep the layout
		// they were created with even if isSearch changes later.
		return isSearch ? mInflater.inflate(R.layout.asp_contact_select_search_item, parent, false)
				: mInflater.inflate(R.layout.asp_contact_select_list_item, parent, false);

	}

	public void bindView(View view, int position) {
		if (view instanceof ContactSelectListItem) {
			ContactSelectListItem item = (ContactSelectListItem) view;
			item.setReceiveNumbers(receiveNumbers);
			item.setReceiveRawIds(receiveRawIds);
			item.setNoChangeNumbers(noChangeNumbers);
			item.setNoChangeRawIds(noChangeRawIds);
			// Neighbours are null at the edges. Example: in a list of 3, row 1 gets entries 0 and
			// 2, and row 2 gets entry 1 and null.
			item.bind(mContactList.get(position), position,
					position > 0 ? mContactList.get(position - 1) : null,
					position < mContactList.size() - 1 ? mContactList.get(position + 1) : null, mContactListView, isShowMuchNumber, isCallMeet, isShowCheckBox, isSearch, isFromEnterprise);
			// A row that is not clickable lets touches fall through to the list view's item click
			// handling.
			item.setClickable(false);
		}
	}

	/**
	 * Casts without a type check, so only views created by this adapter's getView may be passed.
	 */
	public void updateView(View convertView, int index) {
		((ContactSelectListItem) convertView).updateView(convertView, index);
	}

	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}

	public void setmContactListView(ContactSelectListView mContactListView) {
		this.mContactListView = mContactListView;
	}

	public void setShowMuchNumber(boolean isShowMuchNumber) {
		this.isShowMuchNumber = isShowMuchNumber;
	}

	public void setCallMeet(boolean isCallMeet) {
		this.isCallMeet = isCallMeet;
	}

	public void setmContactList(ContactList mContactList) {
		this.mContactList = mContactList;
	}

	public void setShowCheckBox(boolean isShowCheckBox) {
		this.isShowCheckBox = isShowCheckBox;
	}

	public void setNoChangeNumbers(List<String> noChangeNumbers) {
		this.noChangeNumbers = noChangeNumbers;
	}

	public void setNoChangeRawIds(List<Integer> noChangeRawIds) {
		this.noChangeRawIds = noChangeRawIds;
	}

	public void setIsFromEnterprise(boolean isFromEnterprise) {
		this.isFromEnterprise = isFromEnterprise;
	}

	/**
	 * Works the same as setmContactList: the list is stored rather than copied, and nothing
	 * redraws until notifyDataSetChanged is called.
	 */
	public void setDataSet(ContactList contactList) {
		setmContactList(contactList);
	}

}
