/*
 * Shows one row of the phone-selection dialog: contact name, the single number at index 0, a mark
 * when that number is flagged major, and a checkbox. bind stores the contact, position and dialog
 * and then refreshes the display. The checkbox writes its state into the dialog's shared selection
 * array under this row's position.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.business.R;

public class SelectPhoneDialogItem extends BaseItem<SimpleContact> implements CompoundButton.OnCheckedChangeListener {
	private TextView mName;
	private TextView mPhone;
	private CheckBox mBox;
	private TextView mMark;
	private SimpleContact mContact;
	/**
	 * Row position, used as the key in the dialog's selection array.
	 */
	private int mPosition;
	private SelectPhoneDialog mDialog;

	public SelectPhoneDialogItem(Context context) {
		super(context, R.layout.asp_select_phone_dialog_item);
	}

	@Override
	protected void initVar() {
	}

	@Override
	protected void initView() {
		mName = (TextView) findViewById(R.id.contact_name);
		mPhone = (TextView) findViewById(R.id.contact_number);
		mBox = (CheckBox) findViewById(R.id.contact_check);
		mMark = (TextView) findViewById(R.id.contact_mark);
	}

	@Override
	public void bind(SimpleContact contact, int position, Object obj) {
		mContact = contact;
		mPosition = position;
		mDialog = (SelectPhoneDialog) obj;
		displayData();

	}

	private void displayData() {
		displayName();
		displayNumberAndLocal();
		displayCheckBox();
	}

	private void displayCheckBox() {
		// The listener is attached before setChecked, so setting the state of a recycled row also
		// calls onCheckedChanged. Example: restoring unchecked for position 5 deletes key 5, which
		// is already absent, so the selection does not change.
		mBox.setOnCheckedChangeListener(this);
		boolean checked = mDialog.getSelectionStates().get(mPosition);
		mBox.setChecked(checked);
	}

	private void displayNumberAndLocal() {
		// Only index 0 is read, because the dialog gives each row exactly one number.
		String number = mContact.getAddress(0).getValue();
		mPhone.setText(number);
		Jni.findLoc(number);
		if (mContact.getAddress(0).isMajor()) {
			mMark.setVisibility(View.VISIBLE);
		} else {
			mMark.setVisibility(View.GONE);
		}
	}

	private void displayName() {
		String name = mContact.getName();
		mName.setText(name);
	}

	@Override
	public void unbind() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked == true) {
			// Stores only true and removes the key on uncheck, so the dialog can treat every key
			// as a selected row.
			mDialog.getSelectionStates().put(mPosition, isChecked);
		} else {
			mDialog.getSelectionStates().delete(mPosition);
		}
	}

	public void clickCheckBox() {
		// Toggles the checkbox as a user tap would, which in turn calls onCheckedChanged.
		mBox.performClick();
		
	}

}
