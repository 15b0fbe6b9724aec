/*
 * Feeds the phone-selection dialog's rows to a ListView. It keeps its own copy of the row list and
 * builds or reuses one SelectPhoneDialogItem per row, binding each with its position and the
 * owning dialog so the item can read and write the shared selection.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chinamobile.rcs.contacts.data.ContactList;

public class SelectPhoneDialogAdapter extends BaseAdapter {
	/**
	 * Final and created here, so changeDataSet replaces the contents instead of the reference.
	 */
	private final ContactList mListData = new ContactList();
	private Context mContext;
	private SelectPhoneDialog mDialog;

	public SelectPhoneDialogAdapter(Context context, ContactList contactList, SelectPhoneDialog dialog) {
		mContext = context;
		changeDataSet(contactList);
		mDialog = dialog;
	}

	@Override
	public int getCount() {
		return mListData != null ? mListData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mListData != null ? mListData.get(position) : null;
	}

	/**
	 * Does not notify the view by itself, so callers must call notifyDataSetChanged afterwards.
	 */
	public void changeDataSet(ContactList contactList) {
		mListData.clear();
		mListData.addAll(contactList);
	}

	@Override
	public long getItemId(int position) {
		return mListData != null ? mListData.get(position).getRawId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view can be cast safely in bindView, because newView only ever creates
		// SelectPhoneDialogItem.
		View retView = convertView;
		if (retView == null) {
			retView = newView(position, parent);
		}
		bindView(retView, position);
		return retView;
	}

	private void bindView(View view, int index) {
		SelectPhoneDialogItem item = (SelectPhoneDialogItem) view;
		// The dialog is passed as the item's Object argument; the item casts it back to read the
		// selection states.
		item.bind(mListData.get(index), index, mDialog);
	}

	private View newView(int index, ViewGroup parent) {
		SelectPhoneDialogItem item = new SelectPhoneDialogItem(mContext);
		return item;
	}

}
