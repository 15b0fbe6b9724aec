/*
 * Renders contact search results in a RecyclerView. Each row shows an avatar, the name, an
 * optional number line, a SIM badge and call and message buttons, and the search keyword is
 * highlighted according to the contact's search type. The keyword and the data list are plain
 * fields: setKeyWord and setDataList only take effect on the next bind, because neither notifies
 * the adapter. Row clicks, long clicks and both buttons all report to the single
 * OnItemClickListener with a position. Every bind also rescales row height, avatar size and text
 * sizes by the current font scale.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.util.PureSearchContactsUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.cmcc.cmrcs.android.widget.MediumBoldSpan;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.ISearchAdapter;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.utils.FontUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.SystemUtil;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.List;

/**
 * Besides the RecyclerView contract, it answers the ISearchAdapter calls getItem, getTitle and
 * getBottom, so it can serve as one titled section of a search screen with a footer label.
 */
public class ContactSearchAdapter extends RecyclerView.Adapter<ContactSearchAdapter.ViewHolder> implements ISearchAdapter {


    private Context mContext;
    private ContactList mList;
    /**
     * Current search text. The name line is written only when this is non-empty, and the number
     * line is highlighted only when it is non-null and contained in the number.
     */
    private String keyWord;
    /**
     * Display mode, 1 when the two-argument constructor is used. Mode 3 hides the number line both
     * when a holder is created and on every bind.
     */
    private int mType = 1;

    public ContactSearchAdapter(Context context, ContactList list, int type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    public ContactSearchAdapter(Context context, ContactList list) {
        this(context, list, 1);
    }

    /**
     * Unscaled base sizes. The two text sizes are handed to TextView.setTextSize, which reads them
     * as sp; the two view sizes are converted from dp to pixels once, when the adapter is
     * constructed.
     */
    private float CON_NAME_FONT_SIZE = 16;
    private float TV_CONTENT_FONT_SIZE = 14;
    private float SV_HEAD_VIEW_SIZE = SystemUtil.dip2px(48);
    private float ROOT_VIEW_SIZE = SystemUtil.dip2px(74);
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_contact, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The call and message buttons share this listener and report the same bound position, so
        // the receiver has to tell them apart by the View it gets.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        };
        holder.call_phone.setOnClickListener(listener);
        holder.send_msg.setOnClickListener(listener);

        SimpleContact simpleContact = mList.get(position);
        // 显示sim卡标识
        if (TextUtils.equals(simpleContact.getAccountType(), "ACCOUNT_SIM_CONTACT")) {
            holder.iv_sim.setVisibility(View.VISIBLE);
            if (simpleContact.getSimSlot() == 1) {
                holder.iv_sim.setImageResource(R.drawable.cc_contacts_sim1);
            } else if (simpleContact.getSimSlot() == 2) {
                holder.iv_sim.setImageResource(R.drawable.cc_contacts_sim2);
            }
        } else {
            holder.iv_sim.setVisibility(View.GONE);
        }
        String phone = simpleContact.getNumber();
        String name = simpleContact.getName();
        // The number line is hidden when there is no number or in mode 3.
        if(TextUtils.isEmpty(phone) || mType == 3)
        {
            holder.tv_phone.setVisibility(View.GONE);
        }else{
            holder.tv_phone.setVisibility(View.VISIBLE);
        }

        //号码是自己的不能发信息与打电话
        String userName = MainProxy.instance.getServiceInterface().getLoginUserName();
        // Both numbers go through getformatPhone before comparing, so differently formatted
        // versions of the logged-in user's own number still match. That number, or an empty one,
        // hides both action buttons.
        if(TextUtils.isEmpty(phone)||NumberUtils.getformatPhone(phone).equals(NumberUtils.getformatPhone(userName))) {
            holder.send_msg.setVisibility(View.GONE);
            holder.call_phone.setVisibility(View.GONE);
        } else{
            // Fixed-line numbers can still be called, but the message button is hidden for them.
            if (NumberUtils.isChinaFixedPhoneNumber(phone) || NumberUtils.isHongKongFixedPhoneNumber(phone)) { //固定电话号码不能发信息
                holder.send_msg.setVisibility(View.GONE);
            } else {
                holder.send_msg.setVisibility(View.VISIBLE);
            }
            holder.call_phone.setVisibility(View.VISIBLE);
        }

        // The avatar is looked up by phone number, not by contact id.
        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.iv_head, phone);

        // Highlighting depends on the contact's search type. Type 1 highlights the keyword text
        // inside the name. Type 2 highlights single characters listed by getWeightLight. Type 4 is
        // a number match. Any other type is passed to PureSearchContactsUtil along with the weight
        // list.
        if (!TextUtils.isEmpty(keyWord)) {
            // 1: 全拼匹配
            if(simpleContact.getSearchType() == 1)
            {
                if(!TextUtils.isEmpty(name)) {
                    //匹配到这个字符串，做高亮处理
                    holder.tv_name.setText(SearchUtil.highlightSearchKeyWord(mContext,name,keyWord));
                }else {
                    holder.tv_name.setText("");
                }

            }
            // 2: 首字母匹配
            else if (simpleContact.getSearchType() == 2)
            {
                if(!TextUtils.isEmpty(name)) {
                    List<Integer> hightLights = simpleContact.getWeightLight();
                    SpannableString temp = new SpannableString(name);
                    boolean  isAdd = false;
                    // Every character index is checked against every highlight index, and each hit
                    // gets a one-character span. For example, name length 3 with highlights [0, 2]
                    // marks characters 0 and 2; highlight indices at or beyond the name length are
                    // never reached.
                    for (int i = 0; i < name.length(); i++) {
                        for (Integer hightLight: hightLights) {
                            if(i == hightLight)
                            {
                                SearchUtil.sethighlightSearchKeyWord(mContext,temp,i,i+1);
                                isAdd = true;
                            }
                        }
                    }
                    holder.tv_name.setText(temp);

                }
            }
            // 4: 号码匹配
            else if (simpleContact.getSearchType() == 4)
            {
                if(!TextUtils.isEmpty(phone))
                {
                    // First the raw keyword is looked up in the number. If that fails, the second
                    // element returned by splitPhoneAndCountryCode for the keyword is used as the
                    // search string.
                    int index = phone.indexOf(keyWord);
                    String[] strings = NumberUtils.splitPhoneAndCountryCode(keyWord);
                    if(index != -1)
                    {

                        SpannableString temp = new SpannableString(phone);
                        // The span runs from index to index + keyword length. For example, number
                        // "13800001234" with keyword "0000" gives index 3 and the span [3, 7).
                        temp.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.color_FFE9A6)), index, keyWord.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp.setSpan(new MediumBoldSpan(), index, keyWord.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_name.setText(name);
                    }
                    else if(phone.indexOf(strings[1]) >= 0)
                    {

                        SpannableString temp = new SpannableString(phone);
                        temp.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.color_FFE9A6)), phone.indexOf(strings[1]), strings[1].length() + phone.indexOf(strings[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        temp.setSpan(new MediumBoldSpan(), phone.indexOf(strings[1]), strings[1].length() + phone.indexOf(strings[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_name.setText(name);
                    }
                    else{ //不包含输入的
                        holder.tv_name.setText(name);
                    }

                }
            }else
            {
                holder.tv_name.setText(PureSearchContactsUtil.getInstance().heigthlightContactName(name, keyWord, simpleContact.getWeightLight()));
            }
        }


        // The number line is highlighted whatever the search type, provided it literally contains
        // the keyword. Otherwise the plain number is shown.
        if (phone != null && keyWord != null && phone.contains(keyWord)) {
            SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, phone, keyWord);

            holder.tv_phone.setText(sp);


        } else {
            holder.tv_phone.setText(phone);

        }
        // Sizes are applied again on every bind because holders are recycled and the font scale
        // can change between binds.
        reSetTextSize(holder);

    }

    @Override
    public int getItemCount() {
        // mList must be non-null, since both the count and getItem read it directly.
        return mList.size();
    }

    @Override
    public SimpleContact getItem(int position) {
        return mList.get(position);
    }

    /**
     * Only swaps the reference. The caller must call a notify method for the list to redraw.
     */
    public void setDataList(ContactList contacts) {
        this.mList = contacts;
    }

    /**
     * Takes effect on the next bind, so callers refresh the rows after setting it.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    /**
     * Row clicks use getAdapterPosition, which gives the item's current position at click time,
     * not the position captured at bind time. It can be -1 if the item has just been removed.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

        ImageView iv_head, call_phone, send_msg, iv_sim;
        TextView tv_name, tv_phone;
        View mRootView;
        public ViewHolder(View itemView) {
            super(itemView);
            mRootView=itemView.findViewById(R.id.root_view);
            iv_sim = (ImageView) itemView.findViewById(R.id.iv_sim);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            call_phone = (ImageView) itemView.findViewById(R.id.call_phone);
            send_msg = (ImageView) itemView.findViewById(R.id.send_msg);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_number);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            // 类型为3时不显示号码
            if(mType == 3)
            {
                tv_phone.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returning false leaves the long press unconsumed, so on release the row's click also
            // fires and onItemClick follows onItemLongClick.
            return false;
        }
    }

    /**
     * One callback pair serves the row, its long press and both action buttons.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.dialog_contactor);
    }

    @Override
    public String getBottom() {
        return mContext.getString(R.string.more_contact);
    }

    //把拥有多个号码的联系人拆分为单个号码的联系人
    private ContactList toSinglePhoneContact(ContactList contacts){
        long t1=SystemClock.uptimeMillis();
        ContactList singlePhoneContact=new ContactList();
        for(SimpleContact simpleContact:contacts){
            if(simpleContact.getSearchType()==4){
                List<PhoneKind> phoneKinds=simpleContact.getAddressList();
                if(phoneKinds.size() > 0){
                    for(PhoneKind phoneKind:phoneKinds){
                        if(phoneKind.getValue().indexOf(keyWord)!=-1){
                            SimpleContact sc=new SimpleContact();
                            sc.setNumber(phoneKind.getValue());
                            sc.setName(simpleContact.getName());
                            sc.setRawId(simpleContact.getRawId());
                            PinYin pinYin = PinYin.buildPinYin(sc.getName());
                            sc.setPinyin(pinYin);
                            sc.setSearchType(4);
                            singlePhoneContact.add(sc);
                        }
                    }
                }else{
                    singlePhoneContact.add(simpleContact);
                }
            }else{
                singlePhoneContact.add(simpleContact);
            }
        }
        // Elapsed time of the split in milliseconds, from the uptime clock.
        long t2=SystemClock.uptimeMillis()-t1;
        Log.e("ysw","adapter拆分时间："+t2+" ms");
        return singlePhoneContact;
    }

    /**
     * Row height is 74dp times the font scale; at scale 1.2 that is about 88.8dp, converted to
     * pixels. The avatar's width is set equal to its scaled height, so it stays square.
     */
    private void reSetTextSize(ViewHolder holder) {
        ViewGroup.LayoutParams viewParams = holder.mRootView.getLayoutParams();
        viewParams.height = (int) (ROOT_VIEW_SIZE * FontUtil.getFontScale());
        holder.mRootView.setLayoutParams(viewParams);
        ViewGroup.LayoutParams params = holder.iv_head.getLayoutParams();
        params.height = (int) (SV_HEAD_VIEW_SIZE * FontUtil.getFontScale());
        params.width=params.height;
        holder.iv_head.setLayoutParams(params);
        holder.tv_name.setTextSize(CON_NAME_FONT_SIZE * FontUtil.getFontScale());
        holder.tv_phone.setTextSize(TV_CONTENT_FONT_SIZE * FontUtil.getFontScale());
    }
}
