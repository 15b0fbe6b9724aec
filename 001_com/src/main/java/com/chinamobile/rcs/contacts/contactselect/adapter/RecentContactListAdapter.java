/*
 * Renders a list of contacts as selectable rows, each built from one inflated item layout. getView
 * reuses a recycled row or inflates a new one, then hands it to bindView. For each row, bindView
 * reads the shared selection map from SelectedContactsData to set the checkbox, and disables the
 * checkbox for numbers in noChangeNumbers. It then picks the row's display kind by looking the
 * number up in the local contacts cache and, when enabled, in the enterprise employee lookup. The
 * setter flags only affect rows bound after they change; setContactList is the one setter that
 * refreshes the list.
 */
package com.chinamobile.rcs.contacts.contactselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.business.R;

import java.util.List;
import java.util.Map;

/***
 * 选择联系人中列表适配器
 */
public class RecentContactListAdapter extends BaseAdapter {
    // 联系人类型
    private static final int TYPE_ENTERPRISES_STAFF = 1;
    private static final int TYPE_ME_CONTACTS = 2;
    private static final int TYPE_NOT_ME_CONTACTS = 3;

    private LayoutInflater mInflater;
    private List<BaseContact> mContactList;
    /**
     * When true, a name that falls back to a bare number gets the unknown-phone tag appended in
     * getPersonName.
     */
    private boolean isShowStrangerTip = true;

    // 是否显示CheckBox
    private boolean isShowCheckBox;

    private Context mContext;

    /**
     * Numbers whose checkbox is shown disabled. Each entry is matched by suffix against the row's
     * matching form, so an entry may carry extra leading digits.
     */
    private List<String> noChangeNumbers;
    //是否尝试获取企业详情
    private boolean isUseEnterpriseName = true;
    /**
     * When true, the number block is made visible for local-contact and enterprise-staff rows.
     * Stranger rows always hide it.
     */
    private boolean isShowPhone = false;

    public RecentContactListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setNoChangeNumbers(List<String> noChangeNumbers) {
        this.noChangeNumbers = noChangeNumbers;
    }

    public void setShowCheckBox(boolean isShow) {
        this.isShowCheckBox = isShow;
    }

    public void setIsShowStrangerTip(boolean isShow) {
        this.isShowStrangerTip = isShow;
    }

    public void setIsUseEnterpriseName(boolean isUse) {
        this.isUseEnterpriseName = isUse;
    }

    public void setIsShowPhone(boolean isShow) {
        this.isShowPhone = isShow;
    }

    /**
     * The list is kept by reference, and bindView writes names, raw ids and positions back into
     * its items.
     */
    public void setContactList(List<BaseContact> contactList) {
        mContactList = contactList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContactList == null ? 0 : mContactList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a position at or past the end; getItemId returns 0
        // there.
        return mContactList != null && position < mContactList.size() ? mContactList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mContactList != null && position < mContactList.size() ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        // Reuses the row the list view recycled, so bindView must reset checkbox state each time
        // to keep the previous contact's state from showing.
        if (convertView == null) {
            view = newView(parent);
        } else {
            view = convertView;
        }
        bindView(view, position);
        return view;
    }

    private void bindView(View convertView, int position) {
        convertView.setClickable(false);
        if (mContactList == null || position >= mContactList.size()) {
            return;
        }
        BaseContact contact = mContactList.get(position);
        if (contact == null || convertView == null) {
            return;
        }
        final CheckBox selectCheckBox = (CheckBox) convertView
                .findViewById(R.id.contact_check);
        TextView personName = null;
        // 是否显示选择框
        selectCheckBox.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);

        // Selection state lives in the shared SelectedContactsData map, keyed by the same matching
        // form computed below rather than by the raw number.
        Map<String, BaseContact> choosedContacts = SelectedContactsData
                .getInstance().getChoosedContacts();
        String number = contact.getNumber();
        String matchNum = PhoneNumUtilsEx.getMinMatchNumber(number);

        // 禁止选中(未选中可以选中非点击禁用)
        boolean havaChange = false;
        // Suffix match: any entry that ends with this row's matching form disables the checkbox.
        // The loop stops at the first hit, and null entries are skipped.
        if (noChangeNumbers != null) {
            for (String c : noChangeNumbers) {
                if (c != null && c.endsWith(matchNum)) {
                    selectCheckBox.setEnabled(false);
                    havaChange = true;
                    break;
                }
            }
        }
        // Re-enabled explicitly because a recycled row may still be disabled from an earlier
        // contact.
        if (!havaChange){
            selectCheckBox.setEnabled(true);
        }
        // 选中效果
        if (choosedContacts.containsKey(matchNum)) {
            selectCheckBox.setChecked(true);
        } else {
            selectCheckBox.setChecked(false);
        }
        // The checkbox is display only; its checked state changes only when the row is rebound
        // from the selection map.
        selectCheckBox.setClickable(false);

        // 头像，名字，联系人类型
        int contactType = contact.getContactType();
        BaseContact localContact = ContactsCache.getInstance().searchContactByNumber(matchNum);
        if (localContact != null) {
            contact.setName(localContact.getName());
            contact.setRawId(localContact.getRawId());
            contactType = TYPE_ME_CONTACTS;
        } else {
            contactType = TYPE_NOT_ME_CONTACTS;
            //企业小管家数据库
            if (isUseEnterpriseName) {
                BaseContact enterpriseContact = ChinasoftInterface.getInstance().getEnterpriseEmployee(mContext, matchNum);
                if (enterpriseContact != null) {
                    contact.setName(enterpriseContact.getName());
                    contact.setPosition(enterpriseContact.getPosition());
                    contactType = TYPE_ENTERPRISES_STAFF;
                }
            }
        }

        // Local contacts show the cached name through getPersonName and hide the position line.
        // Staff show the enterprise name and position directly. Strangers show only the fallback
        // name, with number and position hidden.
        if (contactType == TYPE_ME_CONTACTS) {
            personName = (TextView) convertView.findViewById(R.id.contact_name);
            personName.setText(getPersonName(contact));
            personName.setVisibility(View.VISIBLE);

            personName = (TextView) convertView.findViewById(R.id.contact_number);
            personName.setText(contact.getNumber());
            if (isShowPhone) {
                convertView.findViewById(R.id.contact_number_ll).setVisibility(View.VISIBLE);
            }

            personName = (TextView) convertView.findViewById(R.id.contact_position);
            personName.setVisibility(View.GONE);
        } else if (contactType == TYPE_ENTERPRISES_STAFF) {
            personName = (TextView) convertView.findViewById(R.id.contact_name);
            personName.setText(contact.getName());
            personName.setVisibility(View.VISIBLE);

            personName = (TextView) convertView.findViewById(R.id.contact_number);
            personName.setText(contact.getNumber());
            if (isShowPhone) {
                convertView.findViewById(R.id.contact_number_ll).setVisibility(View.VISIBLE);
            }

            personName = (TextView) convertView.findViewById(R.id.contact_position);
            personName.setText(contact.getPosition());
            personName.setVisibility(View.VISIBLE);
        } else if (contactType == TYPE_NOT_ME_CONTACTS) {
            personName = (TextView) convertView.findViewById(R.id.contact_name);
            personName.setText(getPersonName(contact));
            personName.setVisibility(View.VISIBLE);

            convertView.findViewById(R.id.contact_number_ll).setVisibility(View.GONE);
            convertView.findViewById(R.id.contact_position).setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between blacklisted and other numbers.
        ImageView headImageView = (ImageView) convertView.findViewById(R.id.contact_icon);
        if (BlackListCache.getInstance().isInBlack(matchNum)) {
            convertView.findViewById(R.id.black_list_icon).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.black_list_icon).setVisibility(View.INVISIBLE);
        }
        // The raw id may have just been copied from the local cache above, so a local contact's
        // photo can be found by it.
        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, headImageView, contact.getNumber(), contact.getRawId());
    }


    /**
     * The name comes from the contacts cache, looked up by the raw number and not the matching
     * form. A number that starts with 12520 gets the prinofen tip text before it. An unknown number
     * falls back to its matching form, and gets the unknown tag only when isShowStrangerTip is
     * set.
     */
    private String getPersonName(BaseContact person) {
        String number = person.getNumber();
        BaseContact mPerson = ContactsCache.getInstance().searchContactByNumber(number);
        String displayname = null;
        if (number.startsWith("12520".intern())) {
            if (mPerson != null) {
                displayname = mContext.getResources().getString(R.string.prinofen_tip_text) + mPerson.getName();
            } else {
                displayname = mContext.getResources().getString(R.string.prinofen_tip_text)
                        + PhoneNumUtilsEx.getMinMatchNumber(number);
            }
        } else {
            if (mPerson != null) {
                displayname = mPerson.getName();
            } else {
                displayname = PhoneNumUtilsEx.getMinMatchNumber(number);
                if (isShowStrangerTip) {
                    String tip = mContext.getResources().getString(
                            R.string.unkown_phone);
                    displayname = displayname + " (" + tip + ")";
                }
            }
        }
        return displayname;
    }

    /**
     * Inflates without attaching, as an adapter row must; the parent only supplies layout
     * parameters.
     */
    private View newView(ViewGroup parent) {
        return mInflater.inflate(R.layout.asp_general_contact_select_list_item, parent, false);
    }

}
