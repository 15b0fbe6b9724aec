/*
 * Binds PureContact rows for a contact picker. Each row gets a selection checkbox state from the
 * SelectedContactsData singleton and the optional IContactSelect. Each row also gets an alphabet
 * header or star, an avatar loaded by number, a name, a number and a SIM badge. Every handle call
 * resets each view it touches, because holders are recycled across positions. Whether headers show
 * depends on the row before, so the list order decides the headers.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.IContactSelect;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;

import java.util.List;

public class SelectorLocalContactListAdapter extends RecyclerBaseAdapter<PureContact> {
    /**
     * Pixel sizes below are converted once, when the class initializes, using the application
     * context.
     */
    private static final Context appContext = MyApplication.getAppContext();
    private static final int DP_114 = AndroidUtil.dip2px(appContext, 114f);
    private static final int DP_84 = AndroidUtil.dip2px(appContext, 84f);
    private static final int DP_19 = AndroidUtil.dip2px(appContext, 19f);
    private static final int DP_140 = AndroidUtil.dip2px(appContext, 140f);
    private static final int DP_110 = AndroidUtil.dip2px(appContext, 110f);
    private static final int DP_106 = AndroidUtil.dip2px(appContext, 106f);
    private static final int DP_96 = AndroidUtil.dip2px(appContext, 96f);
    private IContactSelect mIContactSelect;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_contact_selector;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        BaseViewHolder holder = new ContactViewHolder(view);
        return holder;
    }

    /**
     * Reads straight from the backing list, with no bounds check of its own.
     */
    public PureContact getItemData(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder) {
            ((ContactViewHolder) holder).handle(position);
        }
    }

    /**
     * An empty number can never be selected. Without an IContactSelect any non-empty number can
     * be. Otherwise the selector decides, given the min-match form of the number.
     */
    private boolean canSelect(String number) {
        if (TextUtils.isEmpty(number))
            return false;
        else if (mIContactSelect != null)
            return mIContactSelect.canSelectForAdapter(PhoneUtils.getMinMatchNumber(number));
        else
            return true;
    }

    public void setmIContactSelect(IContactSelect mIContactSelect) {
        this.mIContactSelect = mIContactSelect;
    }

    public class ContactViewHolder extends BaseViewHolder {
        LinearLayout mRootView;
        TextView mTvLavel;
        ImageView mIvStar;
        ImageView mIvHead;
        TextView mTvName;
        TextView mTvNumber;
        ImageView mIvSim;
        TextView mTvInvite;
        CheckBox mCheckBox;
        View margin_v;
        View dividerLineV;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mRootView = (LinearLayout) itemView.findViewById(R.id.rl_group_list_item);
            mTvLavel = (TextView) itemView.findViewById(R.id.tv_alphabet);
            mIvStar = (ImageView) itemView.findViewById(R.id.iv_star);
            mIvHead = (ImageView) itemView.findViewById(R.id.iv_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            mIvSim = (ImageView) itemView.findViewById(R.id.iv_sim);
            mTvInvite = (TextView) itemView.findViewById(R.id.tv_invite);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.contact_check);
            margin_v = itemView.findViewById(R.id.margin_v);
            dividerLineV =  itemView.findViewById(R.id.divider_line_v);
        }

        /**
         * Each step sets the visibility of the views it owns, so a recycled holder shows nothing
         * left over from an earlier row.
         */
        void handle(int position) {
            PureContact currentContact = datas.get(position);
            String number = currentContact.getPhoneNumber();
            String name = currentContact.getDisplayName();
            handleSelectedStatus(number);
            handleAlphabetOrStar(currentContact.getPhonebookLabel(), currentContact.isTopStarred(), position);
            handleHead(name, currentContact.getPhonebookLabel(), number, currentContact.getRawContactID());
            handleName(name);
            handleNumber(number);
            handleSIM(currentContact.isSIMContact(), currentContact.getSIMSlot(), number);
        }

        /**
         * There are three visual states. A selectable contact that is not preset gets the normal
         * checkbox and selector background. A preset contact gets a checked-disabled box. Any
         * other contact gets an empty disabled box. Both of the last two use a grey background.
         */
        private void handleSelectedStatus(String number) {
            boolean onlyRead = SelectedContactsData.getInstance().isDefaultContain(number);
            boolean isSelected = SelectedContactsData.getInstance().isContain(number);
            if (canSelect(number) && !onlyRead) {
                mCheckBox.setButtonDrawable(R.drawable.cc_contacts_select_ic);
                mRootView.setBackgroundResource(com.cmic.module_base.R.drawable.contact_item_selector);
            } else {
                if (onlyRead) {
                    mCheckBox.setButtonDrawable(R.drawable.hfx_chat_choice1_selected_disabled);
                } else {
                    mCheckBox.setButtonDrawable(R.drawable.hfx_chat_choice1_disabled);
                }
                mRootView.setBackgroundColor(appContext.getResources().getColor(R.color.color_F5F6F7));
            }

            // The params object is changed, then set back on the view so that the new margin takes
            // effect; multi mode uses DP_106 and single mode DP_96.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dividerLineV.getLayoutParams();
            if (SelectedContactsData.getInstance().isMulti()) {
                margin_v.setVisibility(View.GONE);
                mCheckBox.setVisibility(View.VISIBLE);
                mCheckBox.setChecked(isSelected);
                layoutParams.setMarginStart(DP_106);
                dividerLineV.setLayoutParams(layoutParams);
            } else {
                mCheckBox.setVisibility(View.GONE);
                margin_v.setVisibility(View.VISIBLE);
                layoutParams.setMarginStart(DP_96);
                dividerLineV.setLayoutParams(layoutParams);
            }
        }

        /**
         * The label shows when it differs from the previous row's label or when starred status
         * changes between the rows. It never shows on a starred row. Example: labels A, A, B give
         * shown, hidden, shown. Row 0 has a null previous label, so it shows unless its own label
         * is null.
         */
        private void handleAlphabetOrStar(String lavel, boolean isTopStarred, int position) {
            String preLavel = null;
            PureContact preContact = null;
            if (position > 0) {
                preContact = datas.get(position - 1);
            }
            if (preContact != null) {
                preLavel = preContact.getPhonebookLabel();
            }
            boolean isShowLavel = !(TextUtils.equals(preLavel, lavel) && (preContact == null || preContact.isTopStarred() == isTopStarred));
            if (isShowLavel && !datas.get(position).isTopStarred()) {
                mTvLavel.setVisibility(View.VISIBLE);
                mTvLavel.setText(lavel);
            } else {
                mTvLavel.setVisibility(View.GONE);
            }
            // The star icon appears only on row 0, and only when that contact is starred.
            if (isTopStarred && datas.get(position).isTopStarred() && position == 0) {
                mIvStar.setVisibility(View.VISIBLE);
            } else {
                mIvStar.setVisibility(View.GONE);
            }

        }

        /**
         * Passes the invite TextView, name and number to PureContactUtil.
         */
        private void handleInvitation(String name, String number) {
            PureContactUtil.getInstance().handleinvitationincontactlist(mTvInvite, name, number);
        }

        private void handleHead(String displayName, String phonebookLabel, final String phoneNumber, final long rawContactId) {
            String headName = "";
            // headName takes the first pinyin letter of the name only for contacts whose label is
            // the white-star character.
            if (TextUtils.equals(phonebookLabel, "\u2606") && !TextUtils.isEmpty(displayName)&& displayName.length()>0) {
                String pinyin = Pinyin.toPinyin(displayName.charAt(0));
                if (!TextUtils.isEmpty(pinyin)&&pinyin.length()>0) {
                    headName = pinyin.substring(0, 1);
                }
            }
            // The loader receives only the view and the number.
            GlidePhotoLoader.getInstance(App.getAppContext()).loadPhotoAndHeadTv(mIvHead, phoneNumber, false);
        }

        private void handleSIM(boolean isSIMContact, int simSlot, String phoneNumber) {
            if (isSIMContact) {
                mIvSim.setVisibility(View.VISIBLE);
                // Slots 1 and 2 pick their own icons; other slot values change no image.
                if (simSlot == 1) {
                    mIvSim.setImageResource(R.drawable.cc_contacts_sim1);
                } else if (simSlot == 2) {
                    mIvSim.setImageResource(R.drawable.cc_contacts_sim2);
                }
            } else {
                mIvSim.setVisibility(View.GONE);
            }
        }

        private void handleNumber(String phoneNumber) {
            // Visibility is set on both branches because a recycled row may have hidden the number
            // before.
            if (TextUtils.isEmpty(phoneNumber)) {
                mTvNumber.setVisibility(View.GONE);
            } else {
                mTvNumber.setText(phoneNumber);
                mTvNumber.setVisibility(View.VISIBLE);
            }
        }

        private void handleName(String displayName) {
            mTvName.setText(displayName);
        }

        @Override
        public void updateViewHolderFontScale(float scale) {
            super.updateViewHolderFontScale(scale);
        }
    }
}
