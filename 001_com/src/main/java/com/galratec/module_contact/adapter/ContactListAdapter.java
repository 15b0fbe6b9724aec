/*
 * Feeds a RecyclerView of SimpleContact rows: onCreateViewHolder maps view types 0, 33, 35, 37 and
 * 38 to inflated layouts and their holders, and onBindViewHolder fills the per-contact holders
 * from datas. Contact rows and group-chat rows each receive their position and the contact before
 * them, and their alphabet index logic uses these to show a letter only where a new section
 * starts. Row clicks from those two holders go through one listener stored on the adapter, while
 * the header, enterprise and capability holders start activities themselves. The ContactListView
 * passed to the constructor is asked whether header rows are shown and whether the list is
 * scrolling.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.cap.RcsCapHelper;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.InvitationUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.view.contactlist.ContactListView;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.LabelGroupListActivity;
import com.galratec.module_contact.activitys.RcsCapContactListActivity;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;
import com.ixvono.common.recycleview.viewholder.SimpleRecyclerViewHolder;
import com.ixvono.common.utils.SystemUtil;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

/**
 * Positions index datas directly in onBindViewHolder and getItemCount, so every row, whatever its
 * view type, takes one slot in datas.
 */
public class ContactListAdapter extends RecyclerBaseAdapter<SimpleContact> {

    /**
     * Compared with each holder's recorded mViewFontScale in onBindViewHolder, so a holder is
     * rescaled only when the two differ.
     */
    private float mFontScale = 1.0f;

    /**
     * Pixel sizes converted from dp once per adapter with the application context's density: 114
     * is the start margin for name and number, 140 the number's start margin when the SIM icon
     * shows, and 19 the name's top margin when it is not centred.
     */
    private int dp114 = AndroidUtil.dip2px(MyApplication.getAppContext(), 114);
    private int dp19 = AndroidUtil.dip2px(MyApplication.getAppContext(), 19);
    private int dp140 = AndroidUtil.dip2px(MyApplication.getAppContext(), 140);

    ContactListView mContactListView;
    /**
     * Shared by ContactListViewHolder and GroupChatViewHolder and read only at click time, so
     * setting it after holders exist still takes effect; while it is null those row clicks do
     * nothing.
     */
    SimpleRecyclerViewHolder.ViewHolderItemClickListener mViewHolderItemClickListener;

    public ContactListAdapter(ContactListView contactListView) {
        super();

        mContactListView = contactListView;
    }

    @Override
    public void onAppFontSizeChanged(float fontScale) {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        BaseViewHolder baseViewHolder = null;
        // A view type with no branch here falls through and returns null. Type 37 is also handed
        // to its holder, which uses it to pick the label, icon and click action.
        if(viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_pure, parent, false);
            baseViewHolder = new ContactListViewHolder(view, mContactListView);
        }else if(viewType == 35){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mark_contact, parent, false);
            baseViewHolder = new MarkContactRcsCapViewHolder(view);
        }else if(viewType == 37){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_group_chat, parent, false);
            baseViewHolder = new ContactListGroupChatViewHolder(view, 37);
        }else if(viewType == 33){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_head_view, parent, false);
            baseViewHolder = new HeaderViewHolder(view);
        }else if(viewType == 38){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_rec_group_chat_list_layout, parent, false);
            baseViewHolder = new GroupChatViewHolder(view);
        }
        return baseViewHolder;
    }

    //**************ViewHolder**************

    public class ContactListViewHolder extends BaseViewHolder {

        ContactListView mContactListView;//注：view层的ViewGroup,好比ListView，里面包括多条Item

        RelativeLayout mRootView;
        TextView mTvName;
        TextView mTvNumber;
        ImageView mIvSim;
        TextView mTvAlphabet;
        TextView mTvInvite;
        ImageView mIvStar;
        ImageView mcontactImage;
        TextView mTvHead;

        SimpleContact mCurrentContact;
        SimpleContact mPreContact;

        /**
         * Adapter position given by bind, compared with the header count in displayAlphabetIndex.
         */
        protected int mPosition;

        public ContactListViewHolder(View itemView, ContactListView contactListView) {
            super(itemView);

            mIvStar = itemView.findViewById(R.id.iv_star);
            mContactListView = contactListView;
            mRootView = itemView.findViewById(R.id.rl_group_list_item);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mIvSim = itemView.findViewById(R.id.iv_sim);
            // Visible by default; updateFromModel sets the real visibility for each contact.
            mTvNumber.setVisibility(View.VISIBLE);
            mTvAlphabet = itemView.findViewById(R.id.tv_alphabet);
            mTvInvite = itemView.findViewById(R.id.tv_invite);
            mcontactImage = itemView.findViewById(R.id.iv_head);
            mTvHead = itemView.findViewById(R.id.tv_head);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewHolderItemClickListener != null) {
                        // The position is read when the click happens, so it matches the row as
                        // currently laid out rather than the position it was last bound at.
                        int layoutPosition = getLayoutPosition();
                        mViewHolderItemClickListener.onClick(layoutPosition,v);
                    }
                }
            });
        }

        @Override
        public void updateViewHolderFontScale(float fontScale) {
            super.updateViewHolderFontScale(fontScale);
        }

        /**
         * Must run before updateFromModel, because displayAlphabetIndex reads mPosition and
         * mPreContact; preContact is null for the first row after the header rows.
         */
        public void bind(int p, SimpleContact preContact) {
            mPosition = p;
            mPreContact = preContact;
        }

        public void updateFromModel(SimpleContact model) {
            mCurrentContact = model;
            mTvName.setText(mCurrentContact.getName());

            String number = mCurrentContact.getNumber();

            // Type 3 contacts never show a number line even when one exists; their number is still
            // used below to load a group photo.
            if(TextUtils.isEmpty(number) || mCurrentContact.getContactType() == 3){
                mTvNumber.setVisibility(View.GONE);
            }else {
                mTvNumber.setText(number);
                mTvNumber.setVisibility(View.VISIBLE);
            }

            // SIM-stored contacts get the slot icon and a wider number start margin (dp140 instead
            // of dp114), which moves the number further right; slot values other than 1 and 2 set
            // no new image.
            if (TextUtils.equals(model.getAccountType(), "ACCOUNT_SIM_CONTACT")) {
                mIvSim.setVisibility(View.VISIBLE);
                //SimSlot：卡一，卡二
                if (model.getSimSlot() == 1) {
                    mIvSim.setImageResource(R.drawable.cc_contacts_sim1);
                } else if (model.getSimSlot() == 2) {
                    mIvSim.setImageResource(R.drawable.cc_contacts_sim2);
                }
                // The cast requires the number view's layout params to be MarginLayoutParams; any
                // other type throws ClassCastException.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvNumber.getLayoutParams();
                layoutParams.setMarginStart(dp140);
                mTvNumber.setLayoutParams(layoutParams);
            } else {
                mIvSim.setVisibility(View.GONE);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvNumber.getLayoutParams();
                layoutParams.setMarginStart(dp114);
                mTvNumber.setLayoutParams(layoutParams);
            }
            // With neither a SIM icon nor a number, the name is centred vertically using a copy of
            // its current params; otherwise new wrap-content params place it dp19 from the top.
            // New params are built on every bind because a recycled holder may still carry the
            // other layout.
            if(mIvSim.getVisibility() == View.GONE && TextUtils.isEmpty(number)){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mTvName.getLayoutParams());
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params.setMarginStart(dp114);
                mTvName.setLayoutParams(params);
            }else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMarginStart(dp114);
                params.setMargins(0, dp19, 0, 0);
                mTvName.setLayoutParams(params);
            }
            // Type 3 rows load a group photo keyed by the number; all other types load a personal
            // photo with its head text.
            int type = mCurrentContact.getContactType();
            if (type == 3) {
                GlidePhotoLoader.getInstance(App.getAppContext()).loadGroupPhotoNew(mcontactImage, null, mCurrentContact.getNumber());
            } else {
                GlidePhotoLoader.getInstance(App.getAppContext())
                        .loadPhotoAndHeadTv(mcontactImage, mCurrentContact.getNumber(), false);
            }
            displayAlphabetIndex(mCurrentContact);
            // The listener is replaced on each bind but reads mCurrentContact when clicked, so it
            // always acts on the contact now shown; an empty number makes the click do nothing,
            // with no event logged.
            mTvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(mCurrentContact.getNumber())) {
                        UmengUtil.buryPoint(v.getContext(), "contacts_invite", "通讯录-邀请", 0);
                        InvitationUtils invitationUtils = new InvitationUtils(v.getContext());
                        invitationUtils.sendInvitation(mCurrentContact.getNumber());
                    }
                }
            });
        }

        /**
         * Decides the section letter from the uppercased index keys of this contact and the one
         * before it, then lets the favourite star override that choice.
         */
        private void displayAlphabetIndex(SimpleContact currentContact) {
            int sumHeaderNum = 0;

            // Two leading header rows exist only while the list shows its RCS item; positions
            // below this count never show a letter.
            if (mContactListView.isShowRcsItem()) {
                sumHeaderNum += 2;
            }

            // Uppercasing makes "a" and "A" one section. A null pinyin or index key here throws
            // NullPointerException.
            final String currentIndexKey = currentContact.getPinyin().getIndexKey().toUpperCase();
            boolean showIndex = true;

            if (mPosition < sumHeaderNum) {
                showIndex = false;
                // INVISIBLE rather than GONE keeps the letter's space, so names stay aligned with
                // rows that do show one.
                mTvAlphabet.setVisibility(View.INVISIBLE);
            } else {
                String preIndexKey = null;

                if (mPreContact != null) {
                    preIndexKey = mPreContact.getPinyin().getIndexKey().toUpperCase();
                }

                // The letter is hidden only when both key and contact type match the previous row.
                // Example: previous "a" type 1, current "A" type 1, hidden; previous "A" type 2,
                // current "A" type 1, shown. With no previous contact, preIndexKey stays null,
                // equals fails, and the letter shows.
                if (currentIndexKey.equals(preIndexKey) && (mPreContact == null || (mPreContact.getContactType() == currentContact.getContactType()))) {
                    showIndex = false;
                } else {
                    showIndex = true;
                }

                if (showIndex) {
                    mTvAlphabet.setVisibility(View.VISIBLE);
                    mTvAlphabet.setText(currentIndexKey);
                } else {
                    mTvAlphabet.setVisibility(View.INVISIBLE);
                }
            }
            int type = currentContact.getContactType();
            // Type 2 rows show the star and set the letter GONE, overriding the decision above and
            // collapsing its space.
            if (type == 2) {
                mIvStar.setVisibility(View.VISIBLE);
                mTvAlphabet.setVisibility(View.GONE);
            } else {
                mIvStar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping anywhere on the row opens RcsCapContactListActivity; the holder binds no contact
     * data.
     */
    public class ContactListRcsCapViewHolder extends BaseViewHolder{
        public ContactListRcsCapViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, RcsCapContactListActivity.class);
                    context.startActivity(intent);

                }
            });
        }
    }

    /**
     * Only looks up its three views; onBindViewHolder gives this holder no data, so its content is
     * whatever the inflated layout holds.
     */
    public class MarkContactRcsCapViewHolder extends BaseViewHolder{
        private View mItemRootView;
        private ImageView mImage;
        private TextView mText;

        public MarkContactRcsCapViewHolder(View itemView) {
            super(itemView);
            mItemRootView = itemView.findViewById(R.id.mark_contact_item_id);
            mImage = itemView.findViewById(R.id.mark_contact_image);
            mText = itemView.findViewById(R.id.mark_contact_name);
        }

        @Override
        public void updateViewHolderFontScale(float fontScale) {

        }

    }


    // HeaderViewHolder
    public class HeaderViewHolder extends BaseViewHolder {

        /**
         * The three fixed header entries, each given its own click action below.
         */
        private View firstItem;
        private View secItem;
        private View thirdItem;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            firstItem = itemView.findViewById(R.id.first_item);
            secItem = itemView.findViewById(R.id.second_item);
            thirdItem = itemView.findViewById(R.id.third_item);
            firstItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the tap event before building the intent.
                    UmengUtil.buryPoint(view.getContext(), "contacts_groupmessage", "群聊", 0);
                    // The message module builds the target intent from a numeric code (4 here, 8
                    // for the third entry); the bundle selects the group chat list and passes 1
                    // under key_group_chat_title.
                    Intent intent = MessageProxy.instance.getServiceInterface()
                        .getIntentToActivity(view.getContext(), 4);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_group_chat", MessageModuleConst.GroupChatListMergaActivityConst.GROUP_CHAT_LIST);
                    bundle.putInt("key_group_chat_title", 1);
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                }
            });
            //标签分组
            secItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengUtil.buryPoint(view.getContext(), "contacts_tabgroup", "通讯录-标签分组", 0);
                    Intent mIntent = new Intent(view.getContext(), LabelGroupListActivity.class);
                    // The started activity gets 39 under FROM_WHERE_KEY.
                    mIntent.putExtra("FROM_WHERE_KEY", 39);
                    view.getContext().startActivity(mIntent);
                }
            });
            //公众号
            thirdItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublicAccountUtil.sendPlatformEvent("公众号");
                    view.getContext().startActivity(MessageProxy.instance.getServiceInterface()
                        .getIntentToActivity(view.getContext(), 8));
                }
            });
        }

        @Override
        public void updateViewHolderFontScale(float fontScale) {

        }
    }

    /**
     * Row with a fixed label and icon; its content depends only on the view type, never on datas.
     */
    public class ContactListGroupChatViewHolder extends BaseViewHolder {

        private View mItemRootView;
        private ImageView mImage;
        private TextView mGroupChatText;

        private int mViewType = 37;

        public ContactListGroupChatViewHolder(View itemView, int viewType) {
            super(itemView);
            // Assigned before the check further down and read again at every click, so the
            // constructor argument, not the field default, decides the behaviour.
            mViewType = viewType;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewType == 37) {
                        // Only type 37 rows log the event and open the enterprise home screen;
                        // other types ignore clicks.
                        UmengUtil.buryPoint(v.getContext(), "contacts_corporatecontacts", "和通讯录", 0);
                        ContactProxy.instance.getUiInterface().gotoEnterpriseHomeActivityDefault(v.getContext());
                    }
                }
            });
            mItemRootView = itemView.findViewById(R.id.contact_group_chat_item_id);
            // Replaces only the left padding, with 49dp, and keeps the other three paddings from
            // the layout.
            mItemRootView.setPadding(SystemUtil.dip2px(49), mItemRootView.getPaddingTop(), mItemRootView.getPaddingRight(), mItemRootView.getPaddingBottom());
            mImage = itemView.findViewById(R.id.contact_image);
            mGroupChatText = itemView.findViewById(R.id.contact_name);
            // Label and icon are set once here, since onBindViewHolder never updates this holder.
            if (mViewType == 37) {
                mGroupChatText.setText(itemView.getResources().getString(R.string.company_address));
                mImage.setImageResource(R.drawable.hfx_contacts_organization_classa);
            }
        }

        @Override
        public void updateViewHolderFontScale(float fontScale) {

        }

    }

    /**
     * Skips a null holder; otherwise passes the scale on to the holder's own update.
     */
    private void itemFontChanged(BaseViewHolder itemHolder, float fontScale) {
        if (itemHolder != null) {
            itemHolder.updateViewHolderFontScale(fontScale);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only contact and group-chat holders are bound with data; the other holder types keep
        // what their constructors set.
        if(holder instanceof ContactListViewHolder) {
            handleContactListViewHolder(holder, position);
            ContactListViewHolder contactListViewHolder = (ContactListViewHolder) holder;
            SimpleContact preContact = null;
            // A previous contact is passed only past the first mRcsItemNumber positions. Example:
            // with mRcsItemNumber 2, position 3 gets datas.get(2) and position 2 gets null, so the
            // first row after the headers always starts a section.
            if (position > mRcsItemNumber) {
                preContact = datas.get(position - 1);
            }
            contactListViewHolder.bind(position, preContact);
            contactListViewHolder.updateFromModel(datas.get(position));
        }else if(holder instanceof GroupChatViewHolder) {
            GroupChatViewHolder groupChatViewHolder = (GroupChatViewHolder) holder;
            SimpleContact preContact = null;
            if (position > mRcsItemNumber) {
                preContact = datas.get(position - 1);
            }
            groupChatViewHolder.bind(position, preContact);
            groupChatViewHolder.updateFromModel(datas.get(position));
        }

        // 避免重复更新
        if (mFontScale != holder.mViewFontScale) {
            holder.mViewFontScale = mFontScale;
            itemFontChanged(holder, mFontScale);
        }
    }

    private void handleContactListViewHolder(BaseViewHolder holder, int position) {
    }


    @Override
    public int getItemCount() {
        // Counts every element of datas, header rows included, since rows and datas share one
        // index.
        return datas.size();
    }

    @Override
    public void setViewHolderItemClickListener(SimpleRecyclerViewHolder.ViewHolderItemClickListener itemClickListener) {
        this.mViewHolderItemClickListener = itemClickListener;
    }
    /**
     * Row for a group contact: name, group photo, optional type badge and an alphabet section
     * letter.
     */
    public class GroupChatViewHolder extends BaseViewHolder {
        TextView mContactName;
        TextView mAlphabetIndexTextView;
        ImageView mcontactImage;
        ImageView mGroupEP;
        ImageView mGroupParty;
        SimpleContact mCurrentContact;
        SimpleContact mPreContact;
        protected int mPosition;

        public GroupChatViewHolder(View itemView) {
            super(itemView);
            mContactName = itemView.findViewById(R.id.tv_name);
            mAlphabetIndexTextView = itemView.findViewById(R.id.tv_alphabet);
            mcontactImage = itemView.findViewById(R.id.iv_head);
            mGroupEP = itemView.findViewById(R.id.group_ep);
            mGroupParty = itemView.findViewById(R.id.group_party);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewHolderItemClickListener != null) {
                        int layoutPosition = getLayoutPosition();
                        mViewHolderItemClickListener.onClick(layoutPosition,v);
                    }
                }
            });
        }

        public void bind(int p, SimpleContact preContact) {
            mPosition = p;
            mPreContact = preContact;
        }

        @Override
        public void updateViewHolderFontScale(float fontScale) {
        }

        public void updateFromModel(SimpleContact model) {
            mCurrentContact = model;
            mContactName.setText(mCurrentContact.getName());
            // Group type 3 shows the party badge and type 2 the EP badge; any other value hides
            // both, which also clears a badge left by a recycled row.
            if(mCurrentContact.getGroupType() == 3){
                mGroupEP.setVisibility(View.GONE);
                mGroupParty.setVisibility(View.VISIBLE);
            }else if(mCurrentContact.getGroupType() == 2){
                mGroupEP.setVisibility(View.VISIBLE);
                mGroupParty.setVisibility(View.GONE);
            }else{
                mGroupEP.setVisibility(View.GONE);
                mGroupParty.setVisibility(View.GONE);
            }
            // The photo load is the same either way; RcsCapHelper.getRcsCap is called only while
            // the list is not scrolling.
            if (mContactListView.isScrolling()) {
                GlidePhotoLoader.getInstance(App.getAppContext())
                        .loadGroupPhotoNew(mcontactImage, null, mCurrentContact.getNumber());
            } else {
                RcsCapHelper.getInstance().getRcsCap(mCurrentContact);
                GlidePhotoLoader.getInstance(App.getAppContext())
                        .loadGroupPhotoNew(mcontactImage, null, mCurrentContact.getNumber());
            }
            displayAlphabetIndex(mCurrentContact);
        }


        /**
         * Same section-letter rule as in ContactListViewHolder, but without the favourite star, so
         * the letter only switches between VISIBLE and INVISIBLE.
         */
        private void displayAlphabetIndex(SimpleContact currentContact) {
            int sumHeaderNum = 0;

            if (mContactListView.isShowRcsItem()) {
                sumHeaderNum += 2;
            }

            final String currentIndexKey = currentContact.getPinyin().getIndexKey().toUpperCase();
            boolean showIndex = true;

            if (mPosition < sumHeaderNum) {
                showIndex = false;
                mAlphabetIndexTextView.setVisibility(View.INVISIBLE);
            } else {
                String preIndexKey = null;

                if (mPreContact != null) {
                    preIndexKey = mPreContact.getPinyin().getIndexKey().toUpperCase();
                }

                if (currentIndexKey.equals(preIndexKey) && (mPreContact == null || (mPreContact.getContactType() == currentContact.getContactType()))) {
                    showIndex = false;
                } else {
                    showIndex = true;
                }

                if (showIndex) {
                    mAlphabetIndexTextView.setVisibility(View.VISIBLE);
                    mAlphabetIndexTextView.setText(currentIndexKey);
                } else {
                    mAlphabetIndexTextView.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

}
