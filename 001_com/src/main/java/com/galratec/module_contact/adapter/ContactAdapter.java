/*
 * Shows a contact search result list with one row per SimpleContact: name, optional number,
 * avatar, SIM badge and, in multi-select mode, a checkbox. setSearchResultData swaps in the list
 * and the search key together and redraws. Until it is called, getItemCount reports 0, so binding
 * never touches the null list. Selection and read-only state come from the SelectedContactsData
 * singleton, while the presenter decides which numbers are selectable. Each bind sets the plain
 * texts first, then displayHeightLight overwrites them with spans that mark the search key.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Placeholder;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.widget.MediumBoldSpan;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.ixvono.business.contact.model.SimpleContact;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.List;

public class ContactAdapter extends ContactBaseAdapter {
    /**
     * Null until setSearchResultData runs; it also carries the showPhone switch that is read for
     * each row.
     */
    private ContactList mContactList;

    private ContactSelectorContract.Presenter mPresenter;
    /**
     * This is the key highlighted by displayHeightLight. It is separate from the base class
     * keyWord and changes only through setSearchResultData.
     */
    private String searchKey;

    public ContactAdapter(Context context, ContactSelectorContract.Presenter presenter) {
        super(context);
        this.mPresenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is picked for each created holder from the proxy's enterprise flag, and both
        // layouts are read through the same ids in DataViewHolder.
        View view = LayoutInflater.from(mContext).inflate(ContactProxy.instance.getUiInterface().isSichuanEnterprise()
                ? R.layout.item_contact_contact_sichuan : R.layout.item_contact_contact, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataViewHolder) {
            SimpleContact contact = mContactList.get(position);
            DataViewHolder sHolder = (DataViewHolder) holder;
            String name = contact.getName();
            sHolder.nameTv.setText(name);
            // Multi-select is a global mode, so every row shows or hides its checkbox together.
            // The checked state mirrors whether the contact is in the shared selection.
            if (SelectedContactsData.getInstance().isMulti()) {
                sHolder.checkBox.setVisibility(View.VISIBLE);
                sHolder.checkBox.setChecked(isSelected(contact));
            } else {
                sHolder.checkBox.setVisibility(View.GONE);
            }
            GlidePhotoLoader.getInstance(App.getAppContext()).loadPhotoAndHeadTv(sHolder.headerIv, contact.getNumber(), false);

            // A row looks enabled only if the presenter allows its number and it is not a default,
            // read-only pick. Read-only rows get the selected-disabled icon; other blocked rows
            // get the plain disabled one.
            if (mPresenter.canSelect(contact.getNumber()) && !isOnlyRead(contact)) {
                sHolder.checkBox.setButtonDrawable(R.drawable.cc_contacts_select_ic);
                sHolder.contactBg.setBackgroundResource(R.drawable.contact_item_selector);
                sHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
            } else {
                if (isOnlyRead(contact)) {
                    sHolder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_selected_disabled);
                } else {
                    sHolder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_disabled);
                }
                sHolder.contactBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_F5F6F7));
                sHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
            }
            if (mContactList.showPhone) {
                // The start phone is shown when it is non-empty, otherwise the contact number;
                // displayHeightLight makes the same choice later.
                String phone = "";
                if (!TextUtils.isEmpty(contact.getStartPhone())) {
                    phone = contact.getStartPhone();
                } else {
                    phone = contact.getNumber();
                }
                sHolder.phoneTv.setText(phone);
                sHolder.phoneTv.setVisibility(View.VISIBLE);
                sHolder.nameHolder.setContentId(-1);
            } else {
                sHolder.phoneTv.setVisibility(View.GONE);
                // With the number row gone, the name loses its top margin, gets a 30 dp end margin
                // for when its end target is gone, and is also tied to the row's bottom.
                ConstraintSet set = new ConstraintSet();
                set.clone(sHolder.contactBg);
                set.setMargin(R.id.contact_name, ConstraintSet.TOP, 0);
                set.setGoneMargin(R.id.contact_name, ConstraintSet.END, AndroidUtil.dip2px(mContext, 30.0F));
                set.connect(R.id.contact_name, ConstraintSet.BOTTOM, R.id.contact_list_item_layout, ConstraintSet.BOTTOM);
                set.applyTo(sHolder.contactBg);
            }
            // The SIM badge needs both the phone row and the literal SIM account type. Slot 1 or 2
            // picks the icon, and any other slot leaves whatever image the view already has.
            if (mContactList.showPhone && TextUtils.equals(contact.getAccountType(), "ACCOUNT_SIM_CONTACT")) {
                sHolder.simTv.setVisibility(View.VISIBLE);
                if (contact.getSimSlot() == 1) {
                    sHolder.simTv.setImageResource(R.drawable.cc_contacts_sim1);
                } else if (contact.getSimSlot() == 2) {
                    sHolder.simTv.setImageResource(R.drawable.cc_contacts_sim2);
                }
            } else {
                sHolder.simTv.setVisibility(View.GONE);
            }

            // This runs last and overwrites both texts set above with highlighted spans, keeping
            // the start phone preference for the number row.
            displayHeightLight(sHolder.nameTv, sHolder.phoneTv, contact);
        }
    }


    @Override
    public int getItemCount() {
        // Returns zero while no result has been set, which keeps onBindViewHolder from reading the
        // null list.
        return mContactList == null ? 0 : mContactList.size();
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.local_contact);
    }

    @Override
    public String getBottom() {
        return mContext.getString(R.string.more_contact);
    }

    /**
     * 获取联系item
     */
    @Override
    public Object getItem(int position) {
        // There is no guard here, so position must be below getItemCount.
        return mContactList.get(position);
    }

    /**
     * A null result is allowed and simply empties the list; the whole list is redrawn, not only
     * the changed rows.
     */
    public void setSearchResultData(ContactList result, String searchKey) {
        this.searchKey = searchKey;
        mContactList = result;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not search the view
     * tree.
     */
    private class DataViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout contactBg;
        CheckBox checkBox;
        ImageView headerIv;
        TextView headerTv;
        TextView nameTv;
        TextView phoneTv;
        ImageView simTv;
        View lineView;
        Placeholder nameHolder;

        public DataViewHolder(View itemView) {
            super(itemView);
            contactBg = itemView.findViewById(R.id.contact_list_item_layout);
            checkBox = itemView.findViewById(R.id.contact_check);
            headerIv = itemView.findViewById(R.id.contact_icon);
            headerTv = itemView.findViewById(R.id.head_tv);
            nameTv = itemView.findViewById(R.id.contact_name);
            phoneTv = itemView.findViewById(R.id.contact_number);
            simTv = itemView.findViewById(R.id.iv_sim);
            nameHolder = itemView.findViewById(R.id.placeHolder);
            lineView = itemView.findViewById(R.id.line);
        }
    }

    public void displayHeightLight(TextView nameText, TextView numberText, SimpleContact simpleContact) {
        nameText.setText(heightlightName(simpleContact.getName(), searchKey, simpleContact.getWeightLight()));
        // Makes the same number choice as onBindViewHolder: the start phone if non-empty,
        // otherwise the contact number.
        String number = TextUtils.isEmpty(simpleContact.getStartPhone()) ? simpleContact.getNumber() : simpleContact.getStartPhone();
        numberText.setText(heightlightNumber(number, searchKey));
    }

    private boolean isSelected(SimpleContact contact) {
        return SelectedContactsData.getInstance().isContain(contact);
    }

    /**
     * Read-only means the number is among the defaults held by SelectedContactsData; such rows
     * show as blocked even when the presenter allows them.
     */
    private boolean isOnlyRead(SimpleContact contact) {
        return SelectedContactsData.getInstance().isDefaultContain(contact.getNumber());
    }

    /**
     * Highlights the first exact match of key in the name, and only when there is none marks each
     * index from the weight list one character at a time. For "blue sky" with key "sky", the span
     * covers 5 to 8; with key "bs" and indexes [0, 5], the characters b and s are marked. An empty
     * key matches at 0 with zero length, so nothing shows and the index list is ignored.
     */
    private SpannableString heightlightName(String text, String key, List<Integer> index) {
        SpannableString sp;
        if (TextUtils.isEmpty(text)) {
            sp = new SpannableString("");
            return sp;
        }
        sp = new SpannableString(text);
        int start = text.indexOf(key);
        if (start == -1) {
            int lenth = sp.length();
            for (Integer integer : index) {
                // Indexes outside the name are skipped, for example index 8 on the eight-character
                // "blue sky".
                if (integer >= 0 && integer < lenth) {
                    sp.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.color_FFE9A6)), integer, integer + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new MediumBoldSpan(), integer, integer + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            sp.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.color_FFE9A6)), start, start + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new MediumBoldSpan(), start, start + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Numbers get only the exact-match highlight, in a different color, with no index fallback. An
     * empty text returns an empty span before key is read.
     */
    private SpannableString heightlightNumber(String text, String key) {
        SpannableString sp;
        if (TextUtils.isEmpty(text)) {
            sp = new SpannableString("");
            return sp;
        }
        sp = new SpannableString(text);
        int start = text.indexOf(key);
        if (start >= 0) {
            sp.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.color_fcf5aa)), start, start + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new MediumBoldSpan(), start, start + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

}
