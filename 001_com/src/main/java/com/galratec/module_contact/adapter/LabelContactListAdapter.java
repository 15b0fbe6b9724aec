/*
 * Drives a RecyclerView of the contacts in one label group: a head row of four action buttons,
 * plus one contact row per entry in datas showing name, photo and an alphabet index letter.
 * onBindViewHolder pairs each contact with the one before it so the row can decide whether to show
 * the letter. It also resizes the row from FontUtil's scale, and reapplies the adapter's own
 * mFontScale only when the holder last saw a different value. onAppFontSizeChanged updates that
 * scale and rebinds every row. Head-row clicks and contact-row clicks reach callers through the
 * two listeners set on the adapter.
 */
package com.galratec.module_contact.adapter;

import android.Manifest;
import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_contact.R;
import com.galratec.module_contact.views.LabelContactListView;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;
import com.ixvono.common.recycleview.viewholder.SimpleRecyclerViewHolder;
import com.ixvono.common.utils.FontUtil;
import com.ixvono.common.utils.SystemUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 标签分组联系人列表
 */

public class LabelContactListAdapter extends RecyclerBaseAdapter<SimpleContact> {

    private static final float CON_NAME_FONT_SIZE = 18;
    private static final float INDEX_CONTENT_FONT_SIZE = 16;
    /**
     * Base avatar size before font scaling; reSetTextSize multiplies it, and the row height in
     * ROOT_VIEW_SIZE, by FontUtil.getFontScale().
     */
    private float SV_HEAD_VIEW_SIZE = SystemUtil.dip2px(50);

    private LabelContactListView mContactListView;
    private LabelListHeadItemsClickListener mLabelListHeadItemsClickListener;
    /**
     * Last font ratio passed to onAppFontSizeChanged. It is compared with each holder's
     * mViewFontScale to decide whether that holder needs updateViewHolderFontScale.
     */
    private float mFontScale = 1.0f;//字体大小

    public LabelContactListAdapter(LabelContactListView contactListView) {
        this.mContactListView = contactListView;

    }

    @Override
    public void onAppFontSizeChanged(float fontSizeRatio) {
        // Rebinding only on a real change avoids redrawing every row when the same ratio is
        // reported again. Each rebind then pushes the new scale into the holders through
        // onBindViewHolder.
        if (this.mFontScale != fontSizeRatio) {
            this.mFontScale = fontSizeRatio;
            notifyDataSetChanged();
        }
    }

    private float ROOT_VIEW_SIZE = SystemUtil.dip2px(80);

    private SimpleRecyclerViewHolder.ViewHolderItemClickListener mViewHolderItemClickListener;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // view type 10 is the head item row
        if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_contact_head_item, parent, false);
            viewHolder = new ContactListHeadItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            // Contact rows get the list view so they can ask it whether its extra leading item is
            // shown when choosing the index letter.
            viewHolder = new LabelContactListViewHolder(view, mContactListView);
        }
        return viewHolder;
    }

    /**
     * Forwards the scale to the holder's own override, which resizes head rows and contact rows
     * differently; a null holder is skipped.
     */
    private void itemFontChanged(BaseViewHolder viewHolder, float fontScale) {
        if (viewHolder != null) {
            viewHolder.updateViewHolderFontScale(fontScale);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        LabelContactListViewHolder viewHolder = null;
        boolean isChanged = false;
        if (holder instanceof LabelContactListViewHolder) {
            viewHolder = (LabelContactListViewHolder) holder;
            SimpleContact preContact = null;
            // Only rows past mRcsItemNumber get a previous contact. Rows at or before it get null,
            // which makes displayAlphabetIndex show the letter. For example, with mRcsItemNumber
            // 0, position 3 is compared with datas[2].
            if (position > mRcsItemNumber) {
                preContact = datas.get(position - 1);
            }
            // bind must come before updateFromModel, because displayAlphabetIndex reads the
            // position and previous contact that bind stores.
            viewHolder.bind(position, preContact);
            viewHolder.updateFromModel(datas.get(position));
            // Runs on every bind of a contact row, so a recycled row always picks up the current
            // FontUtil sizes.
            reSetTextSize((LabelContactListAdapter.LabelContactListViewHolder) holder);
        }
        // A holder remembers the scale it was last given, so a recycled holder already at the
        // current scale skips the relayout. When the update does run, it comes after
        // reSetTextSize, so its text and avatar sizes replace the ones just set.
        if (this.mFontScale != holder.mViewFontScale) {
            holder.mViewFontScale = this.mFontScale;
            isChanged = true;
        }

        if (isChanged) {
            this.itemFontChanged(holder, this.mFontScale);
        }

    }

    /**
     * Sizes a contact row from the global FontUtil scale rather than mFontScale. At scale 1.25 the
     * row is 80dp × 1.25 = 100dp high, the avatar container and image are 50dp × 1.25 = 62.5dp
     * (truncated to an int), and the name text becomes 22.5.
     */
    private void reSetTextSize(final LabelContactListAdapter.LabelContactListViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.mRootView.getLayoutParams();
        layoutParams.height = (int) (ROOT_VIEW_SIZE * FontUtil.getFontScale());
        holder.mRootView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParamsHead = holder.nameHeadRl.getLayoutParams();
        layoutParamsHead.height = (int) (SV_HEAD_VIEW_SIZE * FontUtil.getFontScale());
        layoutParamsHead.width = layoutParamsHead.height;
        holder.nameHeadRl.setLayoutParams(layoutParamsHead);

        RelativeLayout.LayoutParams svImageViewHeadViewLayoutParam = (RelativeLayout.LayoutParams) holder.mcontactImage.getLayoutParams();
        svImageViewHeadViewLayoutParam.height = (int) (SV_HEAD_VIEW_SIZE * FontUtil.getFontScale());
        svImageViewHeadViewLayoutParam.width = svImageViewHeadViewLayoutParam.height;
        holder.mcontactImage.setLayoutParams(svImageViewHeadViewLayoutParam);
        // The head text receives the very params object used for the image, so both end up with
        // the same square size.
        holder.headTv.setLayoutParams(svImageViewHeadViewLayoutParam);

        holder.mContactName.setTextSize(FontUtil.getFontScale() * CON_NAME_FONT_SIZE);
        // Max ems shrink as the scale grows: 16 / 1.0 gives 16, and 16 / 1.25 = 12.8 truncates to
        // 12.
        holder.mAlphabetIndexTextView.setMaxEms((int) (INDEX_CONTENT_FONT_SIZE / FontUtil.getFontScale()));
        holder.headTv.setTextSize(FontUtil.getFontScale() * CON_NAME_FONT_SIZE);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void setViewHolderItemClickListener(SimpleRecyclerViewHolder.ViewHolderItemClickListener viewHolderItemClickListener) {
        this.mViewHolderItemClickListener = viewHolderItemClickListener;
    }


    /**
     * Head row with four buttons: add member, group message, multi-party call and multi-party
     * video. Each button logs a tracking event before calling the adapter's
     * mLabelListHeadItemsClickListener. If that listener is null, the click does nothing beyond
     * logging.
     */
    public class ContactListHeadItemViewHolder extends BaseViewHolder {

        private View mItemRootView;
        private float ITEM_HEIGHT = SystemUtil.dip2px(64);
        private LinearLayout firstItem, secItem, thirdItem, fourthItem;
        private float GROUP_CHAT_TEXT_SIZE = 18;

        public ContactListHeadItemViewHolder(final View itemView) {
            super(itemView);
            mItemRootView = itemView.findViewById(R.id.item_label_contact_head_item_id);
            firstItem = itemView.findViewById(R.id.layout_first_item);
            secItem = itemView.findViewById(R.id.layout_second_item);
            thirdItem = itemView.findViewById(R.id.layout_third_item);
            fourthItem = itemView.findViewById(R.id.layout_fourth_item);

            firstItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding a member needs contact read and write permissions. The context must
                    // resolve to a BaseActivity for the cast below; when no activity is found, the
                    // click does nothing.
                    final Activity activity = PureContactUtil.getInstance().getActivityWithContext(itemView.getContext());
                    if (activity != null) {
                        ((BaseActivity) activity).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                            @Override
                            public void onAllGranted() {
                                // Runs only once every requested permission is granted. The two
                                // denied callbacks are empty, so a refusal simply drops the click.
                                PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {
                                    {
                                        put("page_type", "手机联系人");
                                        put("button_click", "标签分组_已有分组_添加成员");
                                        put("contact_phone", "标签分组_已有分组_添加成员");
                                    }
                                });
                                if (mLabelListHeadItemsClickListener != null) {
                                    mLabelListHeadItemsClickListener.addMemberClick();
                                }
                            }

                            public void onAnyDenied(String[] permission) {
                            }

                            public void onAlwaysDenied(String[] permission) {
                            }
                        }, R.array.contact_5,
                                new String[]{Manifest.permission.READ_CONTACTS,
                                        Manifest.permission.WRITE_CONTACTS});
                    }
                }
            });

            secItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {
                        {
                            put("page_type", "手机联系人");
                            put("button_click", "标签分组_已有分组_群发消息");
                            put("contact_phone", "标签分组_已有分组_群发消息");
                        }
                    });
                    MobclickAgent.onEvent(itemView.getContext(), "contacts_tabgroup_group_groupSMS", "联系-标签分组-选择分组-群发消息");
                    if (mLabelListHeadItemsClickListener != null) {
                        // getItemCount counts datas. With one item or none, the listener's
                        // showDialog is called instead of the action. The third and fourth buttons
                        // apply the same rule.
                        if (getItemCount() > 1) {
                            mLabelListHeadItemsClickListener.groupSendClick();
                        } else {
                            mLabelListHeadItemsClickListener.showDialog();
                        }
                    }
                }
            });

            thirdItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {
                        {
                            put("page_type", "手机联系人");
                            put("button_click", "标签分组_已有分组_飞信电话");
                            put("contact_phone", "标签分组_已有分组_飞信电话");
                        }
                    });
                    MobclickAgent.onEvent(itemView.getContext(), "contacts_tabgroup_group_multipartyphone", "联系-标签分组-选择分组-飞信电话");
                    if (mLabelListHeadItemsClickListener != null) {
                        if (getItemCount() > 1) {
                            mLabelListHeadItemsClickListener.MultiCallClick();
                        } else {
                            mLabelListHeadItemsClickListener.showDialog();
                        }
                    }
                }
            });

            fourthItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String, String>() {
                        {
                            put("page_type", "手机联系人");
                            put("button_click", "标签分组_已有分组_多方视频");
                            put("contact_phone", "标签分组_已有分组_多方视频");
                        }
                    });
                    MobclickAgent.onEvent(itemView.getContext(), "contacts_tabgroup_group_multipartyvideo", "联系-标签分组-选择分组-多方视频");
                    if (mLabelListHeadItemsClickListener != null) {
                        if (getItemCount() > 1) {
                            mLabelListHeadItemsClickListener.MultiVideoCallClick();
                        } else {
                            mLabelListHeadItemsClickListener.showDialog();
                        }
                    }
                }
            });

        }

        /**
         * Grows the head row by twice the extra text height. At scale 1.5 the extra is 0.5 × 18dp
         * = 9dp, so the row is 64dp + 18dp = 82dp, in the units dip2px returns. A scale below 1
         * shrinks the row the same way.
         */
        @Override
        public void updateViewHolderFontScale(float fontScale) {
            float addHeight = (fontScale - 1) * SystemUtil.dip2px(GROUP_CHAT_TEXT_SIZE);
            ViewGroup.LayoutParams layoutParams = mItemRootView.getLayoutParams();
            layoutParams.height = (int) (ITEM_HEIGHT + 2 * addHeight);
            mItemRootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Contact row holding the name, photo, head text and alphabet index views. It also keeps the
     * position and previous contact needed to decide whether the index letter shows.
     */
    public class LabelContactListViewHolder extends BaseViewHolder {
        private float INDEX_FONT_SIZE = 16;
        private float CONTACT_NAME_FONT_SIZE = 18;
        private float AVATAR_BASE_HEIGHT = SystemUtil.dip2px(50);

        ConstraintLayout mRootView;
        TextView mContactName;
        TextView mAlphabetIndexTextView;
        ImageView mcontactImage;
        LabelContactListView mContactListView;
        SimpleContact mPreContact;
        SimpleContact mCurrentContact;
        TextView headTv;
        RelativeLayout nameHeadRl;

        private int mPosition;

        public LabelContactListViewHolder(View itemView, LabelContactListView contactListView) {
            super(itemView);
            mContactListView = contactListView;
            mRootView = itemView.findViewById(R.id.rl_group_list_item);
            mContactName = itemView.findViewById(R.id.contact_name);
            mAlphabetIndexTextView = itemView.findViewById(R.id.contact_index);
            mcontactImage = itemView.findViewById(R.id.contact_image);
            headTv = itemView.findViewById(R.id.head_tv);
            nameHeadRl = itemView.findViewById(R.id.name_head_rl);
            // Starts hidden. Once bound, displayAlphabetIndex switches it only between VISIBLE and
            // INVISIBLE, so a hidden letter still keeps its space.
            mAlphabetIndexTextView.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewHolderItemClickListener != null) {
                        // The position is read at click time rather than taken from bind, so it
                        // follows the row after items move.
                        int position = getLayoutPosition();
                        mViewHolderItemClickListener.onClick(position, v);
                    }
                }
            });


        }

        @Override
        public void updateViewHolderFontScale(float fontScale) {
            super.updateViewHolderFontScale(fontScale);
            // Text sizes scale linearly: at 1.5 the index is 24 and the name is 27.
            mAlphabetIndexTextView.setTextSize(INDEX_FONT_SIZE * fontScale);
            mContactName.setTextSize(CONTACT_NAME_FONT_SIZE * fontScale);
            // The avatar grows in proportion to the font scale, like its container: at scale 1.5
            // it is 50dp plus 25dp.
            float addHeight = (fontScale - 1) * AVATAR_BASE_HEIGHT;
            ViewGroup.LayoutParams layoutParams = mcontactImage.getLayoutParams();
            layoutParams.height = (int) (AVATAR_BASE_HEIGHT + addHeight);
            layoutParams.width = layoutParams.height;
            mcontactImage.setLayoutParams(layoutParams);
        }

        /**
         * Bind current view holder with data model
         *
         * @param position    the current itemview position
         * @param preContact the contact in last position (used to determine if current displaying alphabet index)
         */
        public void bind(int position, final SimpleContact preContact) {
            mPosition = position;
            mPreContact = preContact;
        }

        /**
         * Stores the model before the view calls below read it, then sets the name, photo and
         * index letter in that order.
         */
        private void updateFromModel(final SimpleContact model) {
            mCurrentContact = model;
            mContactName.setText(mCurrentContact.getName());
            GlidePhotoLoader glidePhotoLoader = GlidePhotoLoader.getInstance(App.getAppContext());
            glidePhotoLoader.loadPhotoAndHeadTv(mcontactImage, mCurrentContact.getNumber(), false);
            displayAlphabetIndex(mCurrentContact);
        }

        /**
         * Decides whether this row starts a new letter section. rcsItemNumber is 1 when the list
         * view shows its extra leading item and 0 otherwise, and rows below it never show a
         * letter.
         */
        private void displayAlphabetIndex(final SimpleContact currentContact) {
            boolean showIndex = true;
            int rcsItemNumber = 0;
            if (mContactListView.isShowRcsItem()) {
                rcsItemNumber++;
            }

            String cuurentPinyinKey = currentContact.getPinyin().getIndexKey().toUpperCase();
            if (mPosition < rcsItemNumber) {
                mAlphabetIndexTextView.setVisibility(View.INVISIBLE);
            } else {
                String preContactPinyinKey = null;
                if (mPreContact != null) {
                    preContactPinyinKey = mPreContact.getPinyin().getIndexKey().toUpperCase();
                }
                // The same upper-cased key as the previous contact hides the letter: a previous
                // key Z and a current Z gives INVISIBLE. A null previous contact yields a null
                // key, so the letter shows.
                if (cuurentPinyinKey != null && cuurentPinyinKey.equals(preContactPinyinKey)) {
                    showIndex = false;
                }

                // A change of contact type starts a new section even under the same letter, so Z
                // after a Z of another type shows Z again.
                if ((mPreContact != null) && (mPreContact.getContactType() != currentContact.getContactType())) {
                    showIndex = true;
                }

                if (showIndex) {
                    mAlphabetIndexTextView.setVisibility(View.VISIBLE);
                    mAlphabetIndexTextView.setText(cuurentPinyinKey);
                } else {
                    mAlphabetIndexTextView.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    public void setLabelListHeadItemsClickListener(LabelListHeadItemsClickListener mListener) {
        this.mLabelListHeadItemsClickListener = mListener;
    }

    /**
     * Callbacks for the head row buttons. showDialog replaces the send, call and video actions
     * when the adapter holds one item or none.
     */
    public interface LabelListHeadItemsClickListener {
        void addMemberClick();

        void groupSendClick();

        void MultiCallClick();

        void MultiVideoCallClick();

        void showDialog();
    }

}
