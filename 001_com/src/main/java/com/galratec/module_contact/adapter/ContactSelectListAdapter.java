/*
 * Backs a ListView used for choosing contacts. Each row is either a regular selectable contact or
 * one of several special rows, chosen by the contact's type code. getView picks a layout from that
 * type, stores the type in the view's tag, and reuses a convertView only when its tag matches.
 * bindView then either hands regular rows to ContactSelectListItem.bind, together with the mode
 * flags, leader mask, source type and a selectability result, or fills in the special row itself.
 * Clicks on special rows go to OtherItemClickListener. Before the list is drawn, setmContactList
 * must supply data, and setmContactListView must supply the container whose keyword PC rows use.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.bean.GroupLeaderMaskBean;
import com.cmcc.cmrcs.android.ui.interfaces.ICanSelectCheck;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.galratec.module_contact.R;
import com.galratec.module_contact.views.ContactSelectListItem;
import com.galratec.module_contact.views.ContactSelectListView;
import com.ixvono.business.contact.model.SimpleContact;

/**
 * 创建联系人列表adapter
 * 将创建分多种，
 * 大多数为搜索结果显示列表 {@link R.layout.item_contact_select_search}
 * 其他为特殊列表，需要显示在头部 {@link R.layout.item_contact_group_chat} {@link R.layout.item_contact_at_all_view}
 */

public class ContactSelectListAdapter extends BaseAdapter {

    private final String TAG = "ContactSelectListAdapter";
    /**
     * Opening context passed unchanged to every regular row's bind. It stays -1 until
     * setSourceType is called.
     */
    private int mSourceType = -1;
    private ContactList mContactList;// 显示的人名list
    private ContactSelectListView mContactListView;// ContactSelectListItem list的容器
    private boolean mIsMultiMode;// true:显示CheckBox,false:不显示CheckBox

    /**
     * When this is null, clicks on special rows and on the "more" link do nothing.
     */
    OtherItemClickListener mOtherItemClickListener;

    /**
     * 提供其他种item点击事件接口回调
     */
    public interface OtherItemClickListener {
        /**
         * 普通item以外的特殊的className 点击事件
         *
         * @param position
         * @param className
         * @param contact
         */
        void itemClick(int position, int className, SimpleContact contact);

        /**
         * 普通item以外的特殊的className 的element点击事件
         *
         * @param position
         * @param className
         * @param view
         */
        void viewClick(int position, int className, View view);
    }


    //是否是企业群组
    private boolean isEpGroup;

    public void setIsEpGroup(boolean isEpGroup){
        this.isEpGroup = isEpGroup;
    }

    //EP群代表以及群主标志
    private GroupLeaderMaskBean leaderMaskBean;

    public GroupLeaderMaskBean getLeaderMaskBean() {
        return leaderMaskBean;
    }

    public void setLeaderMaskBean(GroupLeaderMaskBean leaderMaskBean) {
        this.leaderMaskBean = leaderMaskBean;
    }

    private LayoutInflater mInflater;
    private Context mContext;
    private ICanSelectCheck iCanSelectCheck;


    public ContactSelectListAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mContactList == null ? 0 : mContactList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, rather than throwing, for a null list or for a position at or past the
        // end.
        return mContactList == null ? null : position < mContactList.size() ? mContactList.get(position) : null;
    }

    /**
     * 设置是否显示check
     *
     * @param isCallMeet true:显示CheckBox
     *                   false:不显示CheckBox
     */
    public void setSelectMode(boolean isCallMeet) {
        mIsMultiMode = isCallMeet;
    }

    /**
     * 设置打开选择页面的类型（单聊，多聊邀请好友，会议等）
     *
     * @param type
     */
    public void setSourceType(int type) {
        mSourceType = type;
    }

    @Override
    public long getItemId(int position) {

        // The contact's raw id is used as the row id, and 0 when no contact is available.
        return mContactList == null ? 0 : position < mContactList.size() ? mContactList.get(position).getRawId() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the group-chat entry at position 0 gets type 1; every other row gets type 0.
        // getView does its own reuse check by tag, so the other special rows, although they share
        // type 0, are still told apart there. The list must be non-null and non-empty when this is
        // called.
        if (position == 0 && mContactList.get(position).getContactType() == 30) {
            return 1;
        }
        return super.getItemViewType(position);
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * 根据position获取getContactType
     *
     * @param position
     * @return
     */
    private int getContactType(int position) {
        // Throws if the list is null or the position is out of range. The callers only pass
        // positions below getCount.
        return mContactList.get(position).getContactType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        //根据position获取getContactType
        int contactType = getContactType(position);
        //根据contactType判断convertView是否可以复用
        if (convertView == null || contactType != (int) convertView.getTag()) {
            //position=0 && 类型为30需要群聊入口
            if (position == 0 && contactType == 30) {
                //item_contact_group_chat
                view = newViewForGroupChat(parent, position);
                //position=0 && 类型为31需要@所有人
            } else if (position == 0 && contactType == 31) {
                //item_contact_at_all_view
                view = newViewForAtAll(parent, position);
            } else if ((contactType & 0xff) == 40) {
                // Only the low 8 bits are compared, so for example 296 (256 + 40) also maps to
                // this hint row. The type 256 itself has low bits 0, which is why it is matched
                // exactly further down.
                view = mInflater.inflate(R.layout.contact_select_view, parent, false);
            } else if ((contactType & 0xff) == 41) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_result_top, parent, false);
            } else if (contactType == 256) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_pc, parent, false);
            } else {
                //item_contact_select_search
                view = newView(parent);
            }
            // Stores the type that the reuse check compares against when this view comes back as
            // convertView.
            view.setTag(contactType);
        } else {
            view = convertView;
        }
        // Every row is bound, whether its view is new or reused.
        bindView(view, position);
        return view;
    }


    public void bindView(View view, final int position) {
        final SimpleContact contact = mContactList.get(position);
        if (view instanceof ContactSelectListItem) {
            ContactSelectListItem item = (ContactSelectListItem) view;
            // A regular row starts a new section at position 0, and where a type-0 contact
            // directly follows a contact of non-zero type. Such rows get true and no previous
            // contact; all other rows get the contact just above them.
            boolean needSplit = false;
            if (position == 0) {
                needSplit = true;
            } else {
                SimpleContact pre = mContactList.get(position - 1);
                if ((pre.getContactType() != 0 && contact.getContactType() == 0)) {
                    needSplit = true;
                }
            }
            // Computed for each bind from the contact's number; see canSelect.
            boolean canSelect = canSelect(contact.getNumber());
            if (needSplit) {
                item.bind(position, contact, true, null, mContactListView, mIsMultiMode, mContactList.showPhone, leaderMaskBean, mSourceType, canSelect, isEpGroup);
            } else {
                item.bind(position, contact, false, (position > 0 ? mContactList.get(position - 1) : null), mContactListView,
                        mIsMultiMode, mContactList.showPhone, leaderMaskBean, mSourceType,
                        canSelect, isEpGroup);

            }
        } else {
            // The group-chat entry needs no binding, because its click handler is attached when it
            // is inflated.
            if (position == 0 && mContactList.get(0).getContactType() == 30) {

            } else if ((getContactType(position) & 0xff) == 40) {
                TextView text = (TextView) view.findViewById(R.id.text_hint);
                text.setText(contact.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOtherItemClickListener != null) {
                            mOtherItemClickListener.itemClick(position, contact.getContactType(), contact);
                        }
                    }
                });
                // Outside search mode the hint row loses its compound drawables and uses black
                // text.
                if(!isSearch){
                    text.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    text.setTextColor(mContext.getResources().getColor(R.color.color_black));
                }
            } else if ((getContactType(position) & 0xff) == 41) {
                TextView text = (TextView) view.findViewById(R.id.text_hint);
                text.setText(contact.getName());
                final TextView moreView = (TextView) view.findViewById(R.id.show_more_text);
                // The "more" link shows only when the contact has a number. Otherwise its listener
                // is cleared so that a reused view does not fire an old callback.
                if (!TextUtils.isEmpty(contact.getNumber())) {
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOtherItemClickListener != null) {
                                mOtherItemClickListener.viewClick(position, contact.getContactType(), moreView);
                            }
                        }
                    });
                } else {
                    moreView.setVisibility(View.GONE);
                    moreView.setOnClickListener(null);
                }

            } else if (getContactType(position) == 256) {
                ImageView iv = (ImageView) view.findViewById(R.id.iv_head);
                TextView tv = (TextView) view.findViewById(R.id.tv_name);
                // A PC row shows an avatar loaded by the contact's number and the name with the
                // keyword colored.
                GlidePhotoLoader.getInstance(mContext).loadPcMsgPhoto(iv, contact.getNumber(), true);
                displayHeightLight(tv, contact);
            }
        }
    }


    private View newView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact_select_search, parent, false);
        return view;
    }


    /**
     * 类型为31需要@所有人
     *
     * @param parent
     * @param position
     * @return
     */
    private View newViewForAtAll(ViewGroup parent, final int position) {
        // The click reports className 31 and reads the contact at click time, using the position
        // captured when the view was inflated.
        View view = mInflater.inflate(R.layout.item_contact_at_all_view, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOtherItemClickListener != null) {
                    mOtherItemClickListener.itemClick(position, 31,
                            mContactList.get(position));
                }
            }
        });
        return view;
    }

    private View newViewForGroupChat(ViewGroup parent, final int position) {
        View view = mInflater.inflate(R.layout.item_contact_group_chat, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOtherItemClickListener != null) {
                    mOtherItemClickListener.itemClick(position, 30,
                            mContactList.get(position));
                }
            }
        });
        return view;
    }

    public void setmContactList(ContactList mContactList) {
        this.mContactList = mContactList;
    }


    /**
     * Only regular rows can update in place; any other view is left as it is.
     */
    public void updateView(View view, int itemIndex) {
        if (view instanceof ContactSelectListItem) {
            ContactSelectListItem item = (ContactSelectListItem) view;
            item.updateView(view, itemIndex);
        }
    }

    public void setmContactListView(ContactSelectListView mContactListView) {
        this.mContactListView = mContactListView;
    }

    public void setOnOtherItemClickListener(OtherItemClickListener listener) {
        mOtherItemClickListener = listener;
    }

    /**
     * Colors the first match of the container's keyword in the name, which needs a non-null
     * keyword and name. The match end is clipped to the name length. Each matched character is
     * then found again, searching forward, to get the span bounds. Example: name "Zhang San",
     * keyword "an": keyIndex 2, 'a' is found at 2 and 'n' at 3, giving the span [2, 4). If the
     * keyword is absent, the text is not set at all.
     */
    public void displayHeightLight(TextView view, SimpleContact contact) {
        int color1 = mContext.getResources().getColor(R.color.color_fccf54);
        String keyWord = mContactListView.getKeyword();
        String name = contact.getName();
        int keyIndex = contact.getName().indexOf(keyWord);
        if (keyIndex != -1) {
            //匹配到这个字符串，做高亮处理
            int end = keyIndex + keyWord.length();
            int start = keyIndex;
            String temp = name;
            if (end >= temp.length()) {
                end = temp.length();
            }
            temp = temp.substring(start, end);
            int index = start;
            int lastIndex = -1;
            int istart = 0;
            int iend = 0;
            for (int i = 0; i < temp.length(); i++) {
                index = name.indexOf(temp.charAt(i), index);
                // A repeated character would be found at the same index again, so the search steps
                // one position further. For "baab" with keyword "aa", the second 'a' moves from 1
                // to 2, giving the span [1, 3).
                if (index == lastIndex) {
                    if (index + 1 < name.length()) {
                        index = name.indexOf(temp.charAt(i), index + 1);
                    }
                }
                if (i == 0) {
                    istart = index;
                }
                if (i == temp.length() - 1) {
                    iend = index + 1;
                }
                lastIndex = index;
            }
            SpannableString spannableString = new SpannableString(name);
            // If the span cannot be set, the exception is printed and the name is shown without
            // color.
            try {
                spannableString.setSpan(new ForegroundColorSpan(color1), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setText(spannableString);
        }
    }

    /**
     * Read only by hint rows (low byte 40) to decide whether they keep their layout's drawables
     * and color.
     */
    boolean isSearch =false;
    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public void setiCanSelectCheck(ICanSelectCheck iCanSelectCheck) {
        this.iCanSelectCheck = iCanSelectCheck;
    }


    /**
     * 是否可选，通过接口来实现，未设置接口时号码非空即可选
     *
     * @param number
     * @return
     */
    private boolean canSelect(String number) {
        // With a checker set, the number is first reduced by PhoneUtils.getMinMatchNumber and then
        // checked.
        return iCanSelectCheck != null ? iCanSelectCheck.canSelect(PhoneUtils.getMinMatchNumber(number)) : !TextUtils.isEmpty(number);
    }
}
