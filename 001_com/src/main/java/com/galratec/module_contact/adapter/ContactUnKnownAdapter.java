/*
 * Shows a single contact, held in a field and replaceable with setSimpleContact, as the only row
 * of the list. onBindViewHolder asks the shared SelectedContactsData singleton whether a checkbox
 * appears, whether it is ticked, and whether the row is drawn as disabled or read-only. It then
 * formats the number for display and highlights the name and number text. When icons are enabled,
 * it wires the call and message buttons to the item listener, hiding both buttons for an empty
 * number or the logged-in user's own number. The constructor takes the default-chosen keys from
 * the same singleton and falls back to an empty set.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureSearchContactsUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.ItemClickHelper;
import com.galratec.module_contact.R;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.List;
import java.util.Set;

public class ContactUnKnownAdapter extends ContactBaseAdapter {

    private SimpleContact contact;
    private ItemClickHelper.OnItemClickListener mOnItemClickListener;
    /**
     * Comes from the singleton's default-chosen keys; the constructor replaces null with an empty
     * set, so this field is never null afterwards.
     */
    private Set<String> selectedNumbers;
    private boolean haveIcon = false;
    private final String TAG = "ContactUnKnownAdapter";

    public ContactUnKnownAdapter(Context context, SimpleContact contact, boolean haveIcon) {
        super(context);
        this.contact = contact;
        this.haveIcon = haveIcon;
        // A null result is replaced below, so later code can use the set without a null check.
        selectedNumbers = SelectedContactsData.getInstance().getDefaultchoosedKeys();
        if (selectedNumbers == null) {
            selectedNumbers = new ArraySet<>();
        }
    }

    public void setSimpleContact(SimpleContact contact) {
        this.contact = contact;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_unknown_contact_search, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The photo and head text are looked up by phone number, not by name.
        GlidePhotoLoader.getInstance(mContext).loadPhotoAndHeadTv(viewHolder.headerIv, contact.getNumber(), false);
        if (SelectedContactsData.getInstance().isMulti()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(isSelected(contact));
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // The row looks disabled when canSelect rejects the number or when the number is one of
        // the default-chosen keys. The default-chosen case gets the selected-and-disabled checkbox
        // drawable; the other case gets the plain disabled one.
        if (!canSelect(contact.getNumber()) || isOnlyRead(contact)) {
            if (isOnlyRead(contact)) {
                viewHolder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_selected_disabled);
            } else {
                viewHolder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_disabled);
            }
            viewHolder.contactBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_F5F6F7));
        } else {
            viewHolder.checkBox.setButtonDrawable(R.drawable.cc_contacts_select_ic);
            viewHolder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
            viewHolder.contactBg.setBackgroundResource(R.drawable.contact_item_selector);
        }
        String name = contact.getName();
        String phone = contact.getNumber();
        // When isChinaFixedPhoneNumber accepts the dialable form, "+86" is put in front of it.
        // Example: an accepted value X is shown as "tel: +86X".
        String showPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        if (NumberUtils.isChinaFixedPhoneNumber(showPhone)) {
            showPhone = "+86" + showPhone;
        }
        // The contact's own name is the highlight keyword for both the name line and the "tel: "
        // line.
        SpannableString spannableString = PureSearchContactsUtil.getInstance().heightlightContactNumber(name, contact.getName());
        viewHolder.nameTv.setText(spannableString);
        spannableString = PureSearchContactsUtil.getInstance().heightlightContactNumber("tel: " + showPhone, contact.getName());
        viewHolder.phoneTv.setText(spannableString);
        if (haveIcon) {
            // Both buttons share one listener, so the receiver has to tell them apart by the
            // clicked view. position is the value captured at bind time.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            };
            viewHolder.call_phone.setOnClickListener(listener);
            viewHolder.send_msg.setOnClickListener(listener);
            //如果号码为空或是自己的手机号码，则打电话和发消息按钮都不可见
            String number = MainProxy.instance.getServiceInterface().getLoginUserName();
            // Both numbers go through getformatPhone before comparing, so different written forms
            // of the user's own number still match.
            if (TextUtils.isEmpty(phone) || NumberUtils.getformatPhone(phone).equals(NumberUtils.getformatPhone(number))){
                viewHolder.send_msg.setVisibility(View.GONE);
                viewHolder.call_phone.setVisibility(View.GONE);
            }else{
                // China or Hong Kong fixed-line numbers lose only the message button; the call
                // button stays visible.
                if(NumberUtils.isChinaFixedPhoneNumber(phone)||NumberUtils.isHongKongFixedPhoneNumber(phone))
                {
                    viewHolder.send_msg.setVisibility(View.GONE);
                }else
                {
                    viewHolder.send_msg.setVisibility(View.VISIBLE);
                }
                viewHolder.call_phone.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setmOnItemClickListener(ItemClickHelper.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, and getItem returns the same contact for any position.
        return 1;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.network_search);
    }

    @Override
    public String getBottom() {
        return mContext.getString(R.string.network_search);
    }

    @Override
    public Object getItem(int position) {
        return contact;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headerIv;
        TextView headerTv;
        TextView nameTv;
        TextView phoneTv;
        ImageView simTv;
        ImageView call_phone;
        ImageView send_msg;
        CheckBox checkBox;
        ViewGroup contactBg;

        public ViewHolder(View itemView) {
            super(itemView);
            contactBg = (ViewGroup) itemView.findViewById(R.id.contact_list_item_layout);
            headerIv = (ImageView) itemView.findViewById(R.id.contact_icon);
            headerTv = (TextView) itemView.findViewById(R.id.head_tv);
            nameTv = (TextView) itemView.findViewById(R.id.contact_name);
            phoneTv = (TextView) itemView.findViewById(R.id.contact_number);
            simTv = (ImageView) itemView.findViewById(R.id.iv_sim);
            // Every row of this adapter hides the SIM icon and shows the number line, whatever the
            // layout's default visibility is.
            simTv.setVisibility(View.GONE);
            phoneTv.setVisibility(View.VISIBLE);
            call_phone = (ImageView) itemView.findViewById(R.id.call_phone);
            send_msg = (ImageView) itemView.findViewById(R.id.send_msg);
            checkBox = (CheckBox) itemView.findViewById(R.id.contact_check);
        }
    }

    private boolean isSelected(SimpleContact contact1) {
        return SelectedContactsData.getInstance().isContain(contact1);
    }

    private boolean isOnlyRead(SimpleContact contact) {
        return SelectedContactsData.getInstance().isDefaultContain(contact.getNumber());
    }

    /**
     * Handles an enterprise lookup for the shown contact and writes any result into both the given
     * TextView and the contact field.
     */
    private class GetStrangerNameListener implements ContactPandorasBoxUtil.OnOpenBoxesListener {
        public TextView mNameTv;

        public GetStrangerNameListener(TextView nameTv) {
            this.mNameTv = nameTv;
        }

        @Override
        public void onOpenBoxes(List<ContactPandorasBox> boxes) {
            // A null list is logged and an empty list is ignored. Only the first box is used, and
            // only when it has a non-empty company; its name then replaces the contact's name.
            if (null == boxes) {
                LogF.e(TAG, "onOpenBoxes is null");
            } else {
                if (boxes.size() != 0) {
                    ContactPandorasBox box = boxes.get(0);
                    if (!TextUtils.isEmpty(box.getCompany())) {
                        mNameTv.setText(box.getName());
                        contact.setName(box.getName());
                        contact.setStrangerEnterprise(box.getCompany());
                    }
                }
            }
        }
    }
}
