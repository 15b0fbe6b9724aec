/*
 * Lets the user choose one or more phone numbers from a contact list. Each contact is split into
 * one row per number, and the adapter shows these rows as SelectPhoneDialogItem views. Rows and
 * items share a SparseBooleanArray keyed by row position, which holds only checked rows. The
 * positive button turns the checked positions into a number list and a contact list and passes
 * both to the listener. Any button then closes the dialog.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.business.R;

import java.util.ArrayList;

public class SelectPhoneDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "SelectPhoneDialog";

	public interface OnSelectPhoneFinishedListener {
		void onSelectPhoneFinished(ArrayList<PhoneKind> list);

		void onSelectPhoneFinished(ContactList list);
	}

	private Button mPositiveBtn;
	private Button mNegativeBtn;
	private ListView mListView;
	private OnSelectPhoneFinishedListener mListener;
	private SelectPhoneDialogAdapter mAdapter;
	private ContactList mContactList;
	/**
	 * Holds only positions that are checked. Unchecking deletes the key instead of storing false.
	 */
	private SparseBooleanArray mSelectionStates = new SparseBooleanArray();

	public SelectPhoneDialog(Context context, ContactList contactList, OnSelectPhoneFinishedListener listener) {
		super(context);
		// Runs before the listener check, and mAdapter is still null here, so only the list and
		// selection are set up.
		setDataList(contactList);
		if (listener == null) {
			throw new NullPointerException("listener is null");
		}
		mListener = listener;
	}

	public Button getNegativeBtn() {
		return mNegativeBtn;
	}

	public void setDataList(ContactList contactList) {
		mContactList = convertToSingleNumberContactList(contactList);
		// Positions refer to the old row list, so the old selection has to be cleared with it.
		clearSelectionStates();
		if (null != mAdapter) {
			mAdapter.changeDataSet(mContactList);
			mAdapter.notifyDataSetChanged();
		}
	}


	private void clearSelectionStates() {
		mSelectionStates.clear();
	}

	// Splits each contact into one entry per phone number
	private ContactList convertToSingleNumberContactList(ContactList contactList) {
		// Example: contacts A with numbers n1 and n2, and B with n3, give rows A/n1, A/n2 and B/n3
		// at positions 0 to 2. A contact with no numbers gives no row.
		ContactList list = new ContactList();
		for (int i = 0; i < contactList.size(); i++) {
			SimpleContact contact = contactList.get(i);
			LogUtils.e(TAG, "contact:"+contact.getName());

			for (int j = 0; j < contact.getAddressCount(); j++) {
				SimpleContact name = new SimpleContact();
				name.setName(contact.getName());
				name.addAddress(contact.getAddress(j));
				list.add(name);
			}

		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_select_phone_dialog);
		TextView titletv = (TextView) findViewById(R.id.title);
		titletv.setText("请选择号码");
		mListView = (ListView) findViewById(R.id.datalist);
		// The adapter is created from mContactList here; later setDataList calls push new data
		// into it.
		mAdapter = new SelectPhoneDialogAdapter(getContext(), mContactList, this);
		mListView.setAdapter(mAdapter);
		mListView.setSelection(0);
		mListView.setOnItemClickListener(this);

		mPositiveBtn = (Button) findViewById(R.id.dialog_btn_positive);
		mNegativeBtn = (Button) findViewById(R.id.dialog_btn_negative);

		mPositiveBtn.setOnClickListener(this);
		mNegativeBtn.setOnClickListener(this);
	}

	public SparseBooleanArray getSelectionStates() {
		return mSelectionStates;
	}

	@Override
	public void onClick(View v) {
		if (v == mPositiveBtn) {
			ArrayList<PhoneKind> phones = new ArrayList<PhoneKind>();
			ContactList contactList = new ContactList();
			// SparseBooleanArray keeps its keys sorted, so the selections come out in row order.
			// Each key is a row position and each row has exactly one number, at index 0.
			for (int i = 0; i < mSelectionStates.size(); i++) {
				int key = mSelectionStates.keyAt(i);
				phones.add(mContactList.get(key).getAddress(0));
				contactList.add(mContactList.get(key));
			}
			// The listener gets both overloads, first the numbers and then the matching one-number
			// contacts.
			mListener.onSelectPhoneFinished(phones);
			mListener.onSelectPhoneFinished(contactList);
		}
		dismiss();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row view is a SelectPhoneDialogItem, created by the adapter. Clicking its checkbox
		// updates the shared selection through onCheckedChanged.
		SelectPhoneDialogItem item = (SelectPhoneDialogItem) view;
		item.clickCheckBox();
	}

}
