/*
 * Backs the dial-pad search results, which show either matched contacts or two fixed action rows.
 * The action rows appear when nothing matched and the typed text is a phone number. setContactList
 * installs a new result snapshot with its keyword and decides the mode. getItemCount and
 * getItemViewType then read the mode flag: position 0 becomes the new-contact row and position 1
 * the send-message row. Contact rows load an avatar, highlight the matched part of the name or
 * number, and route clicks to the view contract or the contact detail screen.
 */
package com.galratec.module_call.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_call.R;
import com.galratec.module_call.contract.ICallListContract;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallSearchUtil;
import com.ixvono.business.contact.model.CallSearchContact;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号盘搜索列表
 */

public class CallSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType. TYPE_NEW_CONTACT and TYPE_MESSAGE share one layout
     * and differ only in the icon and text set by ViewHolderMessage.
     */
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_NEW_CONTACT = 3;
    public static final int TYPE_NORMAL = 1;
    private static final String TAG = CallSearchListAdapter.class.getSimpleName();
    private Context mContext;
    private ICallListContract.ICallListView mView;
    /**
     * Keyword from the last setContactList call; when it is empty, no highlighting is applied.
     */
    private String mKeyword;
    /**
     * Starts empty so the count and the range checks work before the first search arrives.
     */
    private ArrayList<CallSearchContact> mSearchContactList = new ArrayList<>();
    /**
     * True only when the last search found no contacts and its keyword was a phone number; the
     * list then shows exactly two action rows.
     */
    private boolean mIsShowMessageItem;

    public CallSearchListAdapter(Context context, ICallListContract.ICallListView view) {
        mContext = context;
        mView = view;
    }

    /**
     * 批量获取Pandon
     *
     * @param firstItemPosition 屏幕第一位的位置
     * @param lastItemPosition  屏幕最后一位的位置
     */
    public void requestBatchPandon(int firstItemPosition, int lastItemPosition) {
        LogF.d(TAG, "firstItemPosition: " + firstItemPosition + ",lastItemPosition: " + lastItemPosition + ",mSearchContactList.size(): " + mSearchContactList.size());
        // A 0-to-1 range on an empty list is treated as nothing to fetch. Otherwise the range must
        // be ordered and lie inside the list; for example, 3 to 9 on a list of 8 is rejected.
        if (firstItemPosition == 0 && lastItemPosition == 1 && mSearchContactList.isEmpty()) {
            return;
        } else {
            if (firstItemPosition < 0 || lastItemPosition > mSearchContactList.size() || firstItemPosition > lastItemPosition) {
                return;
            }
        }

        // Picks the numbers to fetch from the given range, then requests them as one batch.
        final ArrayList<String> numbers = CallPandonUtil.filterOnlinePandonNumber(firstItemPosition, lastItemPosition, mSearchContactList);
        CallPandonUtil.getBatchPandonInfo(numbers, new ContactPandorasBoxUtil.OnOpenBoxesListener() {
            @Override
            public void onOpenBoxes(List<ContactPandorasBox> boxes) {
                LogF.d(TAG, "boxes: " + boxes.toString());

                // The returned boxes are only logged here; every row is rebound once the batch
                // arrives.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both action types inflate the same layout, and ViewHolderMessage fills in the icon and
        // text from the type passed to it.
        if (TYPE_MESSAGE == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_search_message, parent, false);
            holder = new ViewHolderMessage(itemView, viewType);
        } else if (TYPE_NEW_CONTACT == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_search_message, parent, false);
            holder = new ViewHolderMessage(itemView, viewType);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_search_normal, parent, false);
            holder = new ViewHolderNormal(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position so the click handler matches the row this
        // holder now shows.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_MESSAGE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtil.buryPointKeypadclick("拨号盘输入陌生号码-发送消息", "", "");
                    mView.onSearchMessageItemClick();
                }
            });
        } else if (viewType == TYPE_NEW_CONTACT) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengUtil.buryPointKeypadclick("拨号盘输入陌生号码-新建联系人", "", "");
                    // Opens new-contact creation with the number currently typed in the view.
                    ContactProxy.instance.getUiInterface().startNewContactActivity(mContext, mView.getInputNumber());
                }
            });
        } else {
            final ViewHolderNormal normalHolder = (ViewHolderNormal) holder;
            // Only reached in contact mode, where positions map directly onto mSearchContactList.
            final CallSearchContact callSearchContact = mSearchContactList.get(position);
            Context context = holder.itemView.getContext();

            //设置头像
            GlidePhotoLoader.getInstance(context).loadPhoto(context, normalHolder.ivAvatar, callSearchContact.getNumber());

            //设置点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time, so the view looks up the contact
                    // by that index.
                    mView.onSearchNormalItemClick(position);
                }
            });
            normalHolder.ivDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtil.buryPointCallProfileEntry("拨号搜索结果-profile");
                    PureContactUtil.mProfileBurryPointEntry = "拨号搜索结果-profile";
                    // Records the entry point for statistics, then opens the simple contact detail
                    // page for this result.
                    ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(CallSearchListAdapter.this.mContext,callSearchContact,0);
                }
            });

            //设置文字内容
            String name = callSearchContact.getName();
            final String phone = callSearchContact.getNumber();
            // Plain text is set first, so rows with no keyword, or with a search type not handled
            // below, still show an unhighlighted name and number.
            normalHolder.tvName.setText(name);
            normalHolder.tvPhone.setText(phone);

            if (!TextUtils.isEmpty(mKeyword)) {
                //联系人名称匹配
                if (callSearchContact.getSearchType() == 0
                        || callSearchContact.getSearchType() == 1) {
                    //设置名称
                    if (!TextUtils.isEmpty(name)) {
                        // For name matches (types 0 and 1), the contact's stored positions decide
                        // which characters are highlighted. A null or empty position list falls
                        // back to the plain name.
                        List<Integer> hightLights = callSearchContact.getWeightLight();
                        if (hightLights != null && !hightLights.isEmpty()) {
                            normalHolder.tvName.setText(CallSearchUtil.highlightSearchKeyWordForName(context, mKeyword, name, hightLights));
                        } else {
                            normalHolder.tvName.setText(name);
                        }
                    } else {
                        normalHolder.tvName.setText(name);
                    }

                    //设置电话号码
                    normalHolder.tvPhone.setText(phone);

                } else
                //电话号码匹配
                if (callSearchContact.getSearchType() == 2) {
                    //设置电话号码
                    if (!TextUtils.isEmpty(phone)) {

                        // For number matches (type 2), the keyword is found by plain substring
                        // search. For example, keyword 138 in 13800 gives index 0; no occurrence
                        // leaves the number plain.
                        int index = phone.indexOf(mKeyword);
                        if (index != -1) {
                            normalHolder.tvPhone.setText(CallSearchUtil.highlightSearchKeyWordForPhone(context, mKeyword, phone, index));
                        } else {
                            normalHolder.tvPhone.setText(phone);
                        }
                    }

                    //设置名称
                    normalHolder.tvName.setText(name);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // In action mode the count is fixed at 2, because the contact list is empty then.
        return mIsShowMessageItem ? 2 : mSearchContactList.size();
    }

    public void setContactList(List<CallSearchContact> contactList, @NonNull String keyword) {
        // Copies the input list, so later changes to the caller's list do not affect the rows
        // shown.
        ArrayList<CallSearchContact> searchdataList = new ArrayList<>(contactList);
        mKeyword = keyword;
        boolean isPhone = PhoneUtils.isPhoneNumber(keyword);
        if (contactList.size() == 0) {
            // An empty result switches to action mode only when the keyword is a phone number; any
            // hit turns action mode off.
            mIsShowMessageItem = isPhone ? true : false;
        } else {
            mIsShowMessageItem = false;
        }

        // Points the field at the new copy first, then empties the previous list and rebinds all
        // rows.
        ArrayList<CallSearchContact> temp = mSearchContactList;
        mSearchContactList = searchdataList;
        temp.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a contact row unless action mode is on; then 0 is new contact and 1 is
        // send message.
        int viewType = TYPE_NORMAL;
        if (mIsShowMessageItem) {
            if (position == 1) {
                viewType = TYPE_MESSAGE;
            } else if (position == 0) {
                viewType = TYPE_NEW_CONTACT;
            }
        }

        return viewType;
    }

    /**
     * Caches the contact row's avatar, name, number and the detail tap area.
     */
    class ViewHolderNormal extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvPhone;
        FrameLayout ivDetail;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            ivDetail = (FrameLayout) itemView.findViewById(R.id.fl_detail);
        }
    }

    /**
     * Holder for the two action rows. Text and icon are fixed at creation from the view type, so
     * binding only attaches the click listener.
     */
    class ViewHolderMessage extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        int mViewType;

        public ViewHolderMessage(View itemView, int viewType) {
            super(itemView);
            mViewType = viewType;
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            if (mViewType == TYPE_MESSAGE) {
                tvName.setText(mContext.getString(R.string.send_news));
                ivAvatar.setImageResource(R.drawable.cc_contacts_send);
            } else if (mViewType == TYPE_NEW_CONTACT) {
                ivAvatar.setImageResource(R.drawable.cc_call_newcontact);
                tvName.setText(mContext.getString(R.string.create_contactor));
            }
        }
    }
}
