/*
 * Feeds a search result list whose single ContactList holds local contacts first and enterprise
 * contacts after them. setLocalContactList replaces the contents and records how many entries are
 * local. addErpContactList appends enterprise entries after that block, so it has to follow the
 * local call. getItemViewType splits positions at the recorded count, and getView inflates and
 * binds one of two row layouts by that type. The setters store display options such as the
 * keyword, checkbox visibility and unchangeable numbers and raw ids, and every bind passes them to
 * the row view.
 */
package com.chinamobile.rcs.contacts.contactselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chinamobile.rcs.contacts.contactselect.view.ContactSelectListItem;
import com.chinamobile.rcs.contacts.contactselect.view.ContactSelectListView;
import com.chinamobile.rcs.contacts.contactselect.view.ContactSelectSearchItem;
import com.chinamobile.rcs.contacts.contactselect.view.ErpContactSelectSearchItem;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.EnterpriseContact;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.business.R;

import java.util.List;

public class ContactGeneralSelectSrchListAdapter extends BaseAdapter {
	private final String TAG = ContactSelectListAdapter.class.getSimpleName();
	/**
	 * The adapter owns this list: it is never replaced, and both setters copy entries into it
	 * rather than keeping the caller's list.
	 */
	private ContactList mContactList = new ContactList();
	private boolean isShowMuchNumber;
	private ContactSelectListView mContactListView;
	private boolean isShowCheckBox;
	private List<String> noChangeNumbers;
	protected List<Integer> noChangeRawIds;
	protected boolean isFromEnterprise;
	private List<String> receiveNumbers;
	private List<Integer> receiveRawIds;
	private String mKeyword;
	// 列表前部本地联系人的数量，其后为企业联系人
	private int mLocalContactCount = 0;
	private boolean isCallMeet;
	private LayoutInflater mInflater;
	private static final int VIEW_TYPE_LOCAL = 0;
	private static final int VIEW_TYPE_ERP = 1;

	public ContactGeneralSelectSrchListAdapter(Context c) {
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getViewTypeCount() {
		// Two view types let the list recycle local rows only into local rows and enterprise rows
		// only into enterprise rows, so a convertView passed to getView already has the matching
		// layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 3 local contacts, positions 0 to 2 are local rows and positions 3 onward
		// are enterprise rows.
		return position < mLocalContactCount ? VIEW_TYPE_LOCAL : VIEW_TYPE_ERP;
	}

	@Override
	public int getCount() {
		return mContactList == null ? 0 : mContactList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or beyond the size yields null instead of throwing.
		return mContactList != null && position < mContactList.size() ? mContactList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// An out-of-range position yields 0 instead of throwing.
		return mContactList != null && position < mContactList.size() ? mContactList.get(position).getRawId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view;
		if (convertView == null) {
			view = newView(parent, type);
		} else {
			view = convertView;
		}
		bindView(view, position, type);
		return view;
	}

	private void bindView(View view, int position, int type) {
		switch (type) {
		case VIEW_TYPE_LOCAL:
			bindView(view, position);
			break;
		case VIEW_TYPE_ERP:
			bindErpView(view, position);
			break;
		default:
			LogUtils.e(TAG, "ContactGeneralSelectListAdapter---bindView-type--error!");
		}
	}

	private void bindErpView(View view, int position) {
		// The instanceof check leaves a row of any other class unbound instead of failing on the
		// cast.
		if (view instanceof ErpContactSelectSearchItem) {
			ErpContactSelectSearchItem item = (ErpContactSelectSearchItem) view;
			item.setNoChangeNumbers(noChangeNumbers); // 不可以点击的号码列表，置灰显示
			// The cast depends on every entry from mLocalContactCount onward being an
			// EnterpriseContact, which addErpContactList ensures for the entries it appends.
			item.bind((EnterpriseContact) mContactList.get(position), position, mKeyword, isShowCheckBox, mLocalContactCount);
			// A row that is not clickable lets touches fall through, so item clicks reach the list
			// view's own click handling.
			item.setClickable(false);
		}
	}

	private View newView(ViewGroup parent, int type) {
		View view;
		switch (type) {
		case VIEW_TYPE_LOCAL:
			view = newView(parent);
			break;
		case VIEW_TYPE_ERP:
			view = newErpView(parent);
			break;
		default:
			LogUtils.e(TAG, "ContactGeneralSelectListAdapter---newView-type--error!");
			// Unknown types fall back to the local layout so that a view is still returned.
			view = newView(parent);
		}
		return view;

	}

	private View newErpView(ViewGroup parent) {
		return mInflater.inflate(R.layout.asp_item_enterprise_select_contactlist_emplyoee2, parent, false);
	}

	private View newView(ViewGroup parent) {
		return mInflater.inflate(R.layout.asp_contact_select_search_item, parent, false);
	}

	public void bindView(View view, int position) {
		if (view instanceof ContactSelectSearchItem) {
			ContactSelectSearchItem item = (ContactSelectSearchItem) view;
			item.setReceiveNumbers(receiveNumbers);
			item.setReceiveRawIds(receiveRawIds);
			item.setNoChangeNumbers(noChangeNumbers);
			item.setNoChangeRawIds(noChangeRawIds);
			item.bind(mContactList.get(position), mKeyword, isShowMuchNumber, isShowCheckBox, isFromEnterprise);
			item.setClickable(false);
		}
	}

	/**
	 * Refreshes a row in place by delegating to the row's own updateView; a view of neither row
	 * class is only logged.
	 */
	public void updateView(View convertView, int index) {
		if (convertView instanceof ContactSelectSearchItem) {
			ContactSelectListItem item = (ContactSelectListItem) convertView;
			item.updateView(convertView, index);
		} else if (convertView instanceof ErpContactSelectSearchItem) {
			ErpContactSelectSearchItem item = (ErpContactSelectSearchItem) convertView;
			item.updateView(convertView, index);
		} else {
			LogUtils.e(TAG, "updateView----error---view type not find");
		}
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

	public void setLocalContactList(ContactList l) {
		// Clearing also drops the enterprise entries from the previous search, so the count taken
		// next covers only the new local block.
		mContactList.clear();
		mContactList.addAll(l);
		mLocalContactCount = mContactList.size();
	}

	public void addErpContactList(List<EnterpriseContact> l) {

		// Appends without changing mLocalContactCount; if this ran before setLocalContactList, the
		// clear there would drop these entries.
		mContactList.addAll(l);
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

	public void setKeyword(String keyword) {
		this.mKeyword = keyword;
	}

}
