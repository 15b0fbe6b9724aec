package com.chinamobile.rcs.contacts.contactselect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.model.EnterpriseContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.business.R;

import java.util.List;

/**
 * A row of the selection search that is an enterprise (ERP) contact: name, number (its V-number where it has one)
 * and the check box of the selection; a number that may not be changed is shown greyed and can't be picked.
 */
public class ErpContactSelectSearchItem extends LinearLayout {
    private TextView mName;
    private TextView mPhone;
    private CheckBox mContactCheck;
    private EnterpriseContact mContact;
    private List<String> noChangeNumbers;
    private boolean isShowCheckBox;

    public ErpContactSelectSearchItem(Context context) {
        super(context);
    }

    public ErpContactSelectSearchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mName = (TextView) findViewById(R.id.contact_name);
        mPhone = (TextView) findViewById(R.id.contact_number);
        mContactCheck = (CheckBox) findViewById(R.id.contact_check);
        mContactCheck.setClickable(false);
    }

    public void setNoChangeNumbers(List<String> noChangeNumbers) {
        this.noChangeNumbers = noChangeNumbers;
    }

    public void bind(EnterpriseContact contact, int position, String keyword, boolean isShowCheckBox, int localCount) {
        mContact = contact;
        this.isShowCheckBox = isShowCheckBox;
        mName.setText(contact.getName());
        mPhone.setText(TextUtils.isEmpty(contact.vNumber) ? contact.getNumber() : contact.vNumber);
        mContactCheck.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        boolean fixed = isNoChange();
        setEnabled(!fixed);
        mName.setEnabled(!fixed);
        mPhone.setEnabled(!fixed);
        mContactCheck.setChecked(fixed || SelectedContactsData.getInstance().getChoosedContacts()
                .containsKey(PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber())));
    }

    /** A tap: the contact joins the selection or leaves it. */
    public void updateView(View view, int position) {
        if (!isShowCheckBox || mContact == null || isNoChange()) {
            return;
        }
        if (mContactCheck.isChecked()) {
            mContactCheck.setChecked(false);
            SelectedContactsData.getInstance().removeSelectedContact(ContactUtils.buildBaseContactFromSimpleContact(mContact));
        } else {
            mContactCheck.setChecked(true);
            SelectedContactsData.getInstance().addSelectedContact(ContactUtils.buildBaseContactFromSimpleContact(mContact));
        }
    }

    private boolean isNoChange() {
        if (noChangeNumbers == null || mContact == null) {
            return false;
        }
        String number = PhoneNumUtilsEx.getMinMatchNumber(mContact.getNumber());
        for (String n : noChangeNumbers) {
            if (PhoneNumUtilsEx.getMinMatchNumber(n).equals(number)) {
                return true;
            }
        }
        return false;
    }
}
