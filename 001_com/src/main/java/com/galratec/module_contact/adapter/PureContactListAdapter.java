/*
 * Feeds a RecyclerView of phone contacts and the fixed rows around them: a tag-group entry, an
 * invite row, a local-contacts header and hint rows for no contacts, no permission or no search
 * result. onCreateViewHolder picks a layout and holder class from the view type. For type 0 it
 * also checks mBackupString: empty gives a plain contact row, non-empty gives a search row that
 * highlights that text. onBindViewHolder fills only the two contact holder kinds, reading the item
 * at the position from datas, while the other holders wire their clicks once in their
 * constructors. Taps open the contact detail screen or the tag-group list, each after reporting
 * analytics events.
 */
package com.galratec.module_contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureSearchContactsUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.ContactDetailActivity;
import com.galratec.module_contact.activitys.LabelGroupListActivity;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;
import com.ixvono.common.recycleview.viewholder.SimpleRecyclerViewHolder;
import com.fendarel.constvalue.MessageModuleConst;

import java.util.HashMap;
import java.util.List;

public class PureContactListAdapter extends RecyclerBaseAdapter<PureContact> {

    /**
     * The pixel sizes below are computed once, when the class loads, from the application context.
     * MyApplication.getAppContext() must already return a usable context the first time this
     * adapter is touched. Contact rows use these sizes for the margins of the number and name
     * views.
     */
    private static final Context appContext = MyApplication.getAppContext();

    private static final int DP_102 = AndroidUtil.dip2px(appContext, 102f) ;
    private static final int DP_84 = AndroidUtil.dip2px(appContext, 84f) ;
     private static final int DP_19 = AndroidUtil.dip2px(appContext, 19f) ;
    private static final int DP_128 = AndroidUtil.dip2px(appContext, 128f) ;
    private static final int DP_110 = AndroidUtil.dip2px(appContext, 110f) ;

    /**
     * Read once when the adapter is built, so a later change takes effect only with a new adapter.
     * It decides whether contact rows show the call button and is unboxed in handleCall.
     */
    private Boolean mIsSiChuanUser = CloudEnterprisePresenter.isSiChuanUser(MyApplication.getAppContext());


    public void setAuthorizeContactListener(AuthorizeContactListener mAuthorizeContactListener) {
        this.mAuthorizeContactListener = mAuthorizeContactListener;
    }

    /**
     * Called only by the authorize button on the no-permission row. It may stay null, in which
     * case that tap does nothing.
     */
    public AuthorizeContactListener mAuthorizeContactListener;


    public interface AuthorizeContactListener{
        void authorizeContact();
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        // The holder class is fixed here when the row is created, which is why binding checks the
        // holder with instanceof rather than the view type. Any view type not listed falls back to
        // the plain contact row.
        if (viewType == 0) {
            // 通讯录item
            if(TextUtils.isEmpty(mBackupString)) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_pure, parent, false);
                holder = new ContactViewHolder(view);
            } else{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_found, parent, false);
                holder = new ContactFoundHolder(view);
            }
            
        } else if (viewType == 44) {
            // 标签分组
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_tag_group, parent, false);
            holder = new TagGroupViewHolder(view);
        } else if (viewType == 43) {
            // 邀请朋友
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_invite_friend, parent, false);
            holder = new InviteFriendViewHolder(view);
        } else if(viewType == 48) {//本地通讯录
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_local_contacts, parent, false);
            holder = new LocalContactsTextViewHolder(view);
        } else if (viewType == 42) {
            // 无通讯录
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_nocontact, parent, false);
            holder = new NoContactHintViewHolder(view);
        }  else if (viewType == 49) {
            // 无通讯录权限
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_no_permission, parent, false);
            holder = new NoPermissionHintViewHolder(view);
        }else if (viewType == 47) {
            // 无搜索列表
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.asp_contact_list_empty_view, parent, false);
            holder = new NoSearchHintViewHolder(view);
        } else {
            // 默认
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_pure, parent, false);
            holder = new ContactViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if(holder instanceof ContactViewHolder) {
            ((ContactViewHolder)holder).handle(position);
        } else if (holder instanceof ContactFoundHolder) {
            ((ContactFoundHolder)holder).handle(position);
        }
    }

    /**
     * Rows of every view type are counted from datas alone, so the fixed rows are entries in datas
     * as well as the contacts.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void setViewHolderItemClickListener(SimpleRecyclerViewHolder.ViewHolderItemClickListener mViewHolderItemClickListener) {
        this.mViewHolderItemClickListener = mViewHolderItemClickListener;
    }

    /**
     * Binds a normal contact row: section letter or star, avatar, name, number, SIM mark and, for
     * some users, a call button. The steps set visibility on both branches so a recycled row does
     * not keep the previous contact's state. handleCall is the exception: it only touches the
     * button when mIsSiChuanUser is true.
     */
    public class ContactViewHolder extends BaseViewHolder {
        RelativeLayout mRootView;
        TextView mTvLavel;
        ImageView mIvStar;
        ImageView mIvHead;
        TextView mTvHead;
        TextView mTvName;
        TextView mTvNumber;
        ImageView mIvSim;
        TextView mTvInvite;//未使用
        ImageView mIvCall;

        ContactViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.rl_group_list_item);
            mTvLavel = itemView.findViewById(R.id.tv_alphabet);
            mIvStar = itemView.findViewById(R.id.iv_star);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvHead = itemView.findViewById(R.id.tv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mIvSim = itemView.findViewById(R.id.iv_sim);
            mTvInvite = itemView.findViewById(R.id.tv_invite);
            mIvCall = itemView.findViewById(R.id.iv_call);
        }

        /**
         * The click listener is replaced on every bind, so a reused row opens the contact it now
         * shows rather than an earlier one.
         */
        void handle(int position) {
            PureContact currentContact = datas.get(position);
            String number = currentContact.getPhoneNumber();
            String name = currentContact.getDisplayName();

            // 设置点击事件
            handleClick(currentContact);
            // 设置字母分类或星标
            handleLavelOrStar(currentContact.getPhonebookLabel(), currentContact.isTopStarred(), position);
            // 设置头像
            handleHead(number);
            // 设置昵称
            handleName(name);
            // 设置电话号码
            handleNumber(number);
            // 设置SIM卡标记
            handleSIM(currentContact.isSIMContact(), currentContact.getSIMSlot(), number);
            // 设置呼叫标记
            handleCall(number);
        }

        private void handleCall(String number) {
            if (mIsSiChuanUser) {
                mIvCall.setVisibility(View.VISIBLE);
                // The button stays visible but disabled when the contact has no number. A tap
                // resolves the hosting Activity from the row's context and places a normal call
                // only if an Activity is found.
                mIvCall.setEnabled(!TextUtils.isEmpty(number));
                mIvCall.setOnClickListener(v -> {
                    Activity activity = PureContactUtil.getInstance().getActivityWithContext(mRootView.getContext());
                    if (activity != null) {
                        CallRecordsUtils.normalCall(activity, number);
                    }
                });
            }
        }

        private void handleClick(PureContact currentContact) {
            mRootView.setOnClickListener(v -> {
                // Sets a shared static value before the detail screen opens, so later reads of
                // ProfileToMessage see 4 for entries from this list. The search row's click does
                // not set it.
                MessageModuleConst.BuryPoint.ProfileToMessage = 4;
                UmengUtil.buryPoint(v.getContext(), "contacts_profile", "联系人profile", 0);

                PureContactUtil.contactBuryPoint("profile_entry_new", new HashMap<String,String>(){{
                    put("contact", "手机联系人列表-手机联系人");
                }});
                // Wraps the contact in a SimpleContact and opens the detail screen with 0 as the
                // third argument, the same as the search row.
                ContactDetailActivity.show(v.getContext(), new SimpleContact(currentContact), 0);
            });
        }

        /**
         * Decides the section header by comparing with the previous item in datas only. For
         * example, previous label "A" and current "A", both unstarred, hides the header, and
         * current "B" shows "B". An unstarred "A" after a starred "A" also shows the header,
         * because the starred flag changed.
         */
        private void handleLavelOrStar(String lavel, boolean isTopStarred, int position) {
            PureContact preContact = null;
            // At position 0 there is no previous item, so preLavel stays null. The header then
            // shows unless the current label is also null, since TextUtils.equals treats two nulls
            // as equal.
            if(position>0) {
                preContact = datas.get(position-1);
            }
            String preLavel = null;
            if (preContact != null) {
               preLavel = preContact.getPhonebookLabel();
            }

            boolean isShowLavel = !TextUtils.equals(preLavel, lavel) || (preContact!=null && !(preContact.isTopStarred() == isTopStarred));
            if(isShowLavel) {
                mTvLavel.setVisibility(View.VISIBLE);
                mTvLavel.setText(lavel);
            } else {
                mTvLavel.setVisibility(View.GONE);
            }
            // The star icon replaces the header only for a starred contact whose previous item
            // reports getFirstBackupInt() of 48. In every other case the star is hidden and the
            // header decision above stands.
            if(isTopStarred && preContact!=null && preContact.getFirstBackupInt()==48) {
                 mIvStar.setVisibility(View.VISIBLE);
                 mTvLavel.setVisibility(View.GONE);
            } else {
                mIvStar.setVisibility(View.GONE);
            }
        }

        private void handleHead(String phoneNumber) {
            // The photo loader receives only the number, so rows with the same number get the same
            // lookup.
            GlidePhotoLoader.getInstance(App.getAppContext()).loadPhotoAndHeadTv(mIvHead, phoneNumber, false);
        }

        private void handleNumber(String phoneNumber) {
            // An empty or null number hides the number line. handleSIM then centers the name
            // vertically if no SIM icon shows either.
            if(TextUtils.isEmpty(phoneNumber)) {
                mTvNumber.setVisibility(View.GONE);
            } else {
                mTvNumber.setText(phoneNumber);
                mTvNumber.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A SIM contact gets the slot icon and a wider number indent (DP_128 instead of DP_102) to
         * make room for it. A slot other than 1 or 2 keeps whatever image the view already had.
         */
        private void handleSIM(boolean isSIMContact, int simSlot, String phoneNumber) {
            if(isSIMContact) {
                mIvSim.setVisibility(View.VISIBLE);
                if(simSlot == 1){
                    mIvSim.setImageResource(R.drawable.cc_contacts_sim1);
                } else if(simSlot == 2){
                    mIvSim.setImageResource(R.drawable.cc_contacts_sim2);
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mTvNumber.getLayoutParams();
                 layoutParams.setMarginStart(DP_128);
                mTvNumber.setLayoutParams(layoutParams);
            } else {
                mIvSim.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mTvNumber.getLayoutParams();
                 layoutParams.setMarginStart(DP_102);
                mTvNumber.setLayoutParams(layoutParams);
            }
            // The name is centered only when nothing sits below it. -1 is RelativeLayout.TRUE for
            // the CENTER_VERTICAL rule.
            if(mIvSim.getVisibility() == View.GONE && TextUtils.isEmpty(phoneNumber)) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mTvName.getLayoutParams());
                params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                 params.setMarginStart(DP_102);
                mTvName.setLayoutParams(params);
            } else {
                // Params are built from scratch here, which drops any CENTER_VERTICAL rule a
                // previous bind of this recycled row added. The name then sits at the top with a
                // DP_19 top margin.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                 params.setMarginStart(DP_102);
                params.setMargins(0, DP_19, 0, 0);
                mTvName.setLayoutParams(params);
            }
        }

        private void handleName(String displayName) {
            mTvName.setText(displayName);
        }

        @Override
        public void updateViewHolderFontScale(float fontRatio) {
             super.updateViewHolderFontScale(fontRatio);
        }

    }

    /**
     * Search-result row, used when mBackupString is non-empty at creation. It shares the avatar
     * and SIM handling of the plain row but has no header, star or call button. Name and number
     * are highlighted against mBackupString, and its indents (DP_84, DP_110) are narrower than the
     * plain row's.
     */
    public class ContactFoundHolder extends BaseViewHolder {
        RelativeLayout mRootView;
        ImageView mIvHead;
        TextView mTvHead;
        TextView mTvName;
        TextView mTvNumber;
        ImageView mIvSim;

        ContactFoundHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.rl_group_list_item);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvHead = itemView.findViewById(R.id.tv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mIvSim = itemView.findViewById(R.id.iv_sim);
        }

        void handle(int position) {
            PureContact currentContact = datas.get(position);
            String number = currentContact.getPhoneNumber();
            String name = currentContact.getDisplayName();

            // 设置点击事件
            handleClick(currentContact);
            // 设置头像
            handleHead(number);
            // 设置昵称
            handleNameFound(currentContact.getBackValueList(), name);
            // 设置电话号码
            handleNumberFound(number);
            // 设置SIM卡标记
            handleSIM(currentContact.isSIMContact(), currentContact.getSIMSlot(), number);
        }

        /**
         * Reports the same profile events as the plain row with a search-specific label, but
         * leaves MessageModuleConst.BuryPoint.ProfileToMessage unchanged.
         */
        private void handleClick(PureContact currentContact) {
            mRootView.setOnClickListener(v -> {
                UmengUtil.buryPoint(v.getContext(), "contacts_profile", "联系人profile", 0);
                PureContactUtil.contactBuryPoint("profile_entry_new", new HashMap<String,String>(){{
                    put("contact", "手机联系人列表-搜索-手机联系人");
                }});
                //联系人profile
                ContactDetailActivity.show(v.getContext(), new SimpleContact(currentContact), 0);
            });
        }

        private void handleHead(String phoneNumber) {
            GlidePhotoLoader.getInstance(App.getAppContext()).loadPhotoAndHeadTv(mIvHead, phoneNumber, false);
        }

        private void handleNumberFound(String phoneNumber) {
            if(TextUtils.isEmpty(phoneNumber)) {
                mTvNumber.setVisibility(View.GONE);
            } else {
               // The number is replaced by the styled text the search helper returns for
               // mBackupString.
               mTvNumber.setText(PureSearchContactsUtil.getInstance().heightlightContactNumber(phoneNumber, mBackupString));
               mTvNumber.setVisibility(View.VISIBLE);
            }
        }

        private void handleSIM(boolean isSIMContact, int simSlot, String phoneNumber) {
            if(isSIMContact) {
                mIvSim.setVisibility(View.VISIBLE);
                if(simSlot == 1){
                    mIvSim.setImageResource(R.drawable.cc_contacts_sim1);
                } else if(simSlot == 2){
                    mIvSim.setImageResource(R.drawable.cc_contacts_sim2);
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mTvNumber.getLayoutParams();
                layoutParams.setMarginStart(DP_110);
                mTvNumber.setLayoutParams(layoutParams);
            } else {
                mIvSim.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mTvNumber.getLayoutParams();
                layoutParams.setMarginStart(DP_84);
                mTvNumber.setLayoutParams(layoutParams);
            }
            // Same centering rule as the plain row, with DP_84 as the name indent in both cases.
            if(mIvSim.getVisibility() == View.GONE && TextUtils.isEmpty(phoneNumber)) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mTvName.getLayoutParams());
                params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                 params.setMarginStart(DP_84);
                mTvName.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                 params.setMarginStart(DP_84);
                params.setMargins(0, DP_19,0 , 0);
                mTvName.setLayoutParams(params);
            }
        }

        /**
         * The contact's backValueList is passed along with the query to the name highlighter,
         * which decides how it is used.
         */
        private void handleNameFound(List<Integer> backValueList, String displayName) {
            mTvName.setText(PureSearchContactsUtil.getInstance().heigthlightContactName(displayName, mBackupString, backValueList));
        }

        @Override
        public void updateViewHolderFontScale(float fontRatio) {
             super.updateViewHolderFontScale(fontRatio);
        }
    }

    /**
     * Has no bound data; the click listener is set once at construction. A tap reports the
     * tag-group event to both analytics paths, then starts LabelGroupListActivity from the view's
     * context with FROM_WHERE_KEY set to 39.
     */
    public class TagGroupViewHolder extends BaseViewHolder {

        TagGroupViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener( v-> {
                PureContactUtil.contactBuryPoint("contact_appclick_new", new HashMap<String,String>(){{
                    put("page_type", "手机联系人");
                    put("button_click", "标签分组");
                    put("contact_phone", "标签分组");
                }});

                UmengUtil.buryPoint(v.getContext(), "contacts_tabgroup", "通讯录-标签分组", 0);

                Intent mIntent = new Intent(v.getContext(), LabelGroupListActivity.class);
                mIntent.putExtra("FROM_WHERE_KEY", 39);
                v.getContext().startActivity(mIntent);
            });
        }

    }

    public class InviteFriendViewHolder extends BaseViewHolder {

        InviteFriendViewHolder(View itemView){
            super(itemView);
            itemView.setOnClickListener( v-> {
            });
        }
    }

    /**
     * This row and the two hint rows after it bind nothing; their content comes entirely from the
     * inflated layout.
     */
    public class LocalContactsTextViewHolder extends BaseViewHolder{

        LocalContactsTextViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class NoContactHintViewHolder extends BaseViewHolder {

        NoContactHintViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class NoPermissionHintViewHolder extends BaseViewHolder {

        /**
         * mAuthorizeContactListener is read at tap time, not at construction, so a listener set
         * after this row was created is still used.
         */
        NoPermissionHintViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_authorize_contact).setOnClickListener(v -> {
                if(mAuthorizeContactListener!=null) {
                    mAuthorizeContactListener.authorizeContact();
                }
            });
        }
    }

    public class NoSearchHintViewHolder extends BaseViewHolder {
        NoSearchHintViewHolder(View itemView) {
            super(itemView);
        }
    }
}
