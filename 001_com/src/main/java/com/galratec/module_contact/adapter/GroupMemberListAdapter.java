/*
 * Shows the members of a group in a contact picker. Each row has a checkbox whose state comes from
 * the SelectedContactsData singleton, a letter header, a display name and an avatar. When the
 * selector source is 22, each row also checks the member's number asynchronously to decide whether
 * to show an "unregistered" badge and an invite button. The constructor works out the current
 * user's own member level once from the list, and the invite rule compares every member against
 * that level. Whether a contact can be chosen is decided by the optional IContactSelect, if one is
 * set, and by the singleton's read-only set.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.cap.CheckOpeningIxvoNoUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.IContactSelect;
import com.ixvono.business.model.GroupMember;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListAdapter extends ContactBaseAdapter {

    private String TAG = "GroupMemberListAdapter";
    private List<GroupMember> list = new ArrayList<>();
    private String title = "";
    /**
     * Optional filter; when it is null, every member with a non-empty number can be selected.
     */
    private IContactSelect mIContactSelect;
    private int mSelectorSource;
    /**
     * Fixed when the adapter is built; it is not recomputed if the list is later changed through
     * getList.
     */
    private int myLevel;

    public GroupMemberListAdapter(Context mContext, List<GroupMember> list, String title, int selectorSource) {
        super(mContext);
        this.list = list;
        this.title = title;
        mSelectorSource = selectorSource;
        myLevel = getMyLevel(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_group_member_list_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Looks the member up through getList so that binding and the letter-header comparison
        // read the same live list.
        GroupMember groupSelectItem = getList().get(position);
        Holder holder1 = (Holder) holder;
        holder1.position = position;
        holder1.mIvHeadSelected.setVisibility(View.GONE);

        handleSelectedStatus(holder1, groupSelectItem);
        displayAlphabetIndex(holder1, groupSelectItem, position);
        displayName(holder1, groupSelectItem);

        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder1.mcontactImage, groupSelectItem.getAddress());

        handleInvite(holder1, groupSelectItem);
    }

    /**
     * A row stays enabled only if the member can be selected and is not already a default
     * (read-only) choice. Otherwise it gets one of two disabled checkbox drawables, picked by
     * whether it is a default choice, and a flat background colour instead of the selector. The
     * checkbox is shown, with its checked state, only in multi-select mode.
     */
    private void handleSelectedStatus(Holder holder1, GroupMember groupSelectItem) {
        boolean onlyRead = SelectedContactsData.getInstance().isDefaultContain(groupSelectItem.getAddress());
        boolean isSelected = SelectedContactsData.getInstance().isContain(groupSelectItem.getAddress());

        if (canSelectContact(groupSelectItem.getAddress()) && !onlyRead) {
            holder1.checkBox.setButtonDrawable(R.drawable.cc_contacts_select_ic);
            holder1.itemBgRv.setBackgroundResource(com.cmic.module_base.R.drawable.contact_item_selector);
        } else {
            if (onlyRead) {
                holder1.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_selected_disabled);
            } else {
                holder1.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_disabled);
            }
            holder1.itemBgRv.setBackgroundColor(mContext.getResources().getColor(R.color.color_F5F6F7));
        }

        if (SelectedContactsData.getInstance().isMulti()) {
            holder1.checkBox.setVisibility(View.VISIBLE);
            holder1.checkBox.setChecked(isSelected);
        } else {
            holder1.checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Only source 22 touches the badge and invite views; for any other source they stay as the
     * layout inflates them. The number is stored as the view tag before the check starts, so the
     * callback can tell whether the holder has since been rebound to another member.
     */
    private void handleInvite(Holder holder1, GroupMember groupSelectItem) {
        if (mSelectorSource == 22) {
            String number = groupSelectItem.getAddress();
            holder1.mTvInvite.setTag(number);
            CheckOpeningIxvoNoUtil.getInstance()
                    .checkOpeningIxvoNo(number, capacity -> {
                        // If the holder now shows a different number, the stale result is dropped
                        // and the views are left as the current member's bind sets them.
                        if (TextUtils.equals(number, (String) holder1.mTvInvite.getTag())) {
                            if (capacity == 2) {
                                LogF.d(TAG, "checkOpeningIxvoNo number = " + number);
                                // Capacity 2 marks the number as not opened. The invite button is
                                // considered only for box types 2 and 3. It is hidden when the
                                // member's level is higher than myLevel and the number is not in
                                // the local contacts. For example, with myLevel 1 and a member at
                                // level 2 who is not a saved contact, the button is hidden; the
                                // same member saved locally gets the button. In all other cases at
                                // these box types the button is shown.
                                if (groupSelectItem.getBoxType() == 3 || groupSelectItem.getBoxType() == 2) {
                                    //判断该成员是否有邀请的权限，没有则不显示邀请按钮
                                    if (groupSelectItem.getMemberLevel() > myLevel &&
                                            ContactsCache.getInstance().searchPureContactByNumber(number) == null) {
                                        holder1.mTvInvite.setVisibility(View.GONE);
                                    } else {
                                        // The listener is reset on each bind, so a tap always
                                        // invites the member bound at the time of that check.
                                        holder1.mTvInvite.setOnClickListener(v1 -> {
                                            PureContactUtil.getInstance()
                                                    .handleInvitationClick(mContext, groupSelectItem.getPerson()
                                                            , groupSelectItem.getAddress());
                                        });
                                        holder1.mTvInvite.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    holder1.mTvInvite.setVisibility(View.GONE);
                                }
                                // The badge shows for every not-opened number; box type 3 keeps
                                // the badge background but no text.
                                holder1.headTv.setVisibility(View.VISIBLE);
                                holder1.headTv.setBackgroundResource(com.cmic.module_base.R.drawable.cc_chat_personal_default_notopen_notv);
                                if (groupSelectItem.getBoxType() == 3) {
                                    holder1.headTv.setText("");
                                } else {
                                    holder1.headTv.setText(mContext.getResources().getString(R.string.unregistered));
                                }
                            } else {
                                // Any other capacity hides both views, which clears what a
                                // recycled holder may still be showing.
                                holder1.headTv.setVisibility(View.GONE);
                                holder1.mTvInvite.setVisibility(View.GONE);
                            }
                        } else {
                            LogF.d(TAG, "checkOpeningIxvoNo stale result for number = " + number);
                        }
                    });
        }
    }

    /**
     * A header is shown on the first row and wherever the letter differs from the row above. For
     * letters A, A, B the headers are shown, hidden, then shown, so the list must already be
     * sorted by letter.
     */
    private void displayAlphabetIndex(Holder holder1, GroupMember groupSelectItem, int position) {
        holder1.mAlphabetIndexTextView.setText(groupSelectItem.getLetter());
        if (position > 0) {
            if (getList().get(position - 1).getLetter().equals(groupSelectItem.getLetter())) {
                holder1.mAlphabetIndexTextView.setVisibility(View.GONE);
            } else {
                holder1.mAlphabetIndexTextView.setVisibility(View.VISIBLE);
            }
        } else {
            holder1.mAlphabetIndexTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the member's own name when it is present; otherwise looks up a profile or contact name
     * by number.
     */
    private void displayName(Holder holder1, GroupMember groupSelectItem) {
        if (!TextUtils.isEmpty(groupSelectItem.getPerson())) {
            holder1.mMemberName.setText(groupSelectItem.getPerson());
        } else {
            holder1.mMemberName.setText(NickNameUtils.getProOrContactName(mContext, groupSelectItem.getAddress()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<GroupMember> getList() {
        return list;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the same text as getTitle.
     */
    @Override
    public String getBottom() {
        return title;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView mMemberName;
        TextView mAlphabetIndexTextView;
        TextView headTv;
        ImageView mIvHeadSelected;
        TextView mTvInvite;
        CheckBox checkBox;
        ImageView mcontactImage;
        RelativeLayout itemBgRv;

        int position;

        public Holder(View itemView) {
            super(itemView);
            itemBgRv = itemView.findViewById(R.id.rl_group_list_item);
            mMemberName = itemView.findViewById(R.id.contact_name);
            mAlphabetIndexTextView = itemView.findViewById(R.id.contact_index);
            mcontactImage = itemView.findViewById(R.id.contact_image);
            mIvHeadSelected = itemView.findViewById(R.id.iv_head_selected);
            mTvInvite = itemView.findViewById(R.id.rcs_invite);
            headTv = itemView.findViewById(R.id.head_tv);
            checkBox = itemView.findViewById(R.id.contact_check);
        }
    }

    /**
     * An empty number is never selectable. With a filter set, the filter decides using the number
     * reduced by PhoneUtils.getMinMatchNumber.
     */
    private boolean canSelectContact(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        if (mIContactSelect != null) {
            return mIContactSelect.canSelectForAdapter(PhoneUtils.getMinMatchNumber(number));
        }
        return true;
    }

    public void setmIContactSelect(IContactSelect iContactSelect) {
        this.mIContactSelect = iContactSelect;
    }

    /**
     * Both the login name and each member address are normalised to a dialable number with country
     * code before comparing, so different formats of the same number match. The first matching
     * member's level is returned; if no member matches, the level is 1.
     */
    private int getMyLevel(List<GroupMember> beans) {
        String mylogin = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        for (GroupMember gc : beans) {
            String phone = NumberUtils.getDialablePhoneWithCountryCode(gc.getAddress());
            if (TextUtils.equals(mylogin, phone)) {
                return gc.getMemberLevel();
            }
        }
        return 1;
    }


}
