/*
 * Binds a list of BlackWhite entries to rows that show a name or phone number, a photo and an
 * optional check box. getView inflates or reuses a row, stores its Holder in the shared holder
 * field, syncs the selection map and then calls bindView. The display methods that bindView calls
 * all write into that same holder, so they must only run after getView has set it. Names and
 * photos come from ContactsCache, with a mark lookup and a phone-address lookup used for numbers
 * not found there. The selection map and check box visibility are supplied from outside through
 * setGetIsSelected and setShow.
 */
package com.chinamobile.rcs.contacts.donotdistrube.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentezo.strangecallssdk.a.b;
import com.chinamobile.rcs.contacts.data.CheckPhoneAddress;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.model.BlackWhite;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.welravio.rcs.business.R;

import java.util.List;
import java.util.Map;

public class BlackListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BlackWhite> blackList;

    /**
     * Holder of the row currently being bound; it is reassigned on every getView call and read by
     * every display method.
     */
    private Holder holder;

    /**
     * Clicked position kept for callers; it is -1 until setCurrentClick is called, and this
     * adapter never reads it itself.
     */
    private int currentClick = -1;

    /**
     * Read on each bind, so a change only reaches rows that are drawn after it.
     */
    private boolean isShow = false;//是否展现 CheckBox
    /**
     * Keyed by the row position as a string, not by phone number, so entries refer to positions in
     * blackList.
     */
    private Map<String, Boolean> getIsSelected;//被勾选者

    public BlackListAdapter(Context context, List<BlackWhite> blackList) {
        this.mContext = context;
        this.blackList = blackList;
    }

    /**
     * Only rows bound after this call pick up the new value.
     */
    public void setShow(boolean isShow2) {
        this.isShow = isShow2;
    }

    public Map<String, Boolean> getGetIsSelected() {
        return getIsSelected;
    }

    /**
     * The map is stored as given and getView writes into it, so the caller sees an entry for every
     * rendered position.
     */
    public void setGetIsSelected(Map<String, Boolean> getIsSelected) {
        this.getIsSelected = getIsSelected;
    }

    @Override
    public int getCount() {
        return blackList.size();
    }

    @Override
    public Object getItem(int postion) {
        return blackList.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        // The list position doubles as the item id, so ids shift when entries before it are
        // removed.
        return postion;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is given, and its Holder is cached as the
        // view's tag so reuse skips the findViewById calls.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.asp_donot_disturbe_black_white_list_item, null);

            holder.blackListLayout = (LinearLayout) convertView.findViewById(R.id.black_list_item_layout);
            holder.name = ((TextView) convertView.findViewById(R.id.name));
            holder.phone = ((TextView) convertView.findViewById(R.id.phone_name));
            holder.contactIcon = ((ImageView) convertView.findViewById(R.id.contact_icon));
            holder.mSelectedIcon = (ImageView) convertView.findViewById(R.id.contact_icon_selected);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_check);
            holder.phone_address = (TextView) convertView.findViewById(R.id.phone_address);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        // Without a selection map this step is skipped and the check box keeps whatever state the
        // row already had.
        if (getIsSelected != null) {
            boolean flag;
            // A missing entry counts as unchecked, and the resolved value is written back either
            // way; position 3 with no entry ends up stored as "3" mapped to false.
            if (getIsSelected.get(String.valueOf(position)) == null) {
                flag = false;
            } else {
                flag = getIsSelected.get(String.valueOf(position));
            }
            holder.checkBox.setChecked(flag);
            // Both branches show contactIcon and hide mSelectedIcon; only the stored flag differs.
            if (flag) {
                holder.contactIcon.setVisibility(View.VISIBLE);
                holder.mSelectedIcon.setVisibility(View.GONE);
                getIsSelected.put(String.valueOf(position), true);
            } else {
                holder.contactIcon.setVisibility(View.VISIBLE);
                holder.mSelectedIcon.setVisibility(View.GONE);
                getIsSelected.put(String.valueOf(position), false);
            }
        }

        // Runs after holder is set above, because bindView and its display methods write into that
        // field.
        bindView(blackList.get(position), position);

        return convertView;
    }

    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton view, boolean checked) {
        }
    };

    /**
     * Fills the current holder's row in order: name or number, check box visibility from isShow,
     * then the photo.
     */
    private void bindView(BlackWhite blacWhitekList, int position) {

        displayContactIcon();
        displayName(blacWhitekList);
        displayCheckBox(isShow);
        displayPhoto(blacWhitekList);
    }

    // 是否展现选择框
    public void displayCheckBox(boolean flag) {
        if (flag) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

    }

    private void displayContactIcon() {
    }

    /**
     * Picks the row's label. If the raw id is in ContactsCache, only the name line shows, using
     * the first that applies: the raw-id contact's name when the number also matches and that name
     * is non-empty; the number-matched contact's name; the phone number when the contact's raw id
     * is 0; the BlackWhite's own name. Otherwise the phone line and an address line show instead.
     */
    private void displayName(BlackWhite blacWhitekList) {
        String mPhone = blacWhitekList.getPhone();
        long mRawID = blacWhitekList.getRawID();
        // The long raw id is narrowed to int for the cache lookup.
        SimpleContact contactByRawId = ContactsCache.getInstance().searchContactByRawId((int) mRawID);


        if (contactByRawId != null) {

            holder.name.setVisibility(View.VISIBLE);
            holder.phone.setVisibility(View.GONE);
            holder.phone_address.setVisibility(View.GONE);

            SimpleContact contactByNumber = ContactsCache.getInstance().searchContactByNumber(mPhone);


            if (contactByNumber != null && !TextUtils.isEmpty(contactByRawId.getName())) {
                holder.name.setVisibility(View.VISIBLE);
                holder.phone.setVisibility(View.GONE);
                holder.phone_address.setVisibility(View.GONE);
                holder.name.setText(contactByRawId.getName());
            } else if (contactByNumber != null && TextUtils.isEmpty(contactByRawId.getName())) {
                holder.name.setVisibility(View.VISIBLE);
                holder.phone.setVisibility(View.GONE);
                holder.phone_address.setVisibility(View.GONE);
                holder.name.setText(contactByNumber.getName());
            } else if (contactByRawId.getRawId() == 0) {
                holder.name.setVisibility(View.VISIBLE);
                holder.phone.setVisibility(View.GONE);
                holder.phone_address.setVisibility(View.GONE);
                holder.name.setText(mPhone);
            } else {
                holder.name.setVisibility(View.VISIBLE);
                holder.phone.setVisibility(View.GONE);
                holder.phone_address.setVisibility(View.GONE);
                holder.name.setText(blacWhitekList.getName());
            }
        } else {
            holder.name.setVisibility(View.GONE);
            holder.phone.setVisibility(View.VISIBLE);
            holder.phone_address.setVisibility(View.VISIBLE);
            holder.phone.setText(mPhone);
            // CheckPhoneAddress fills phone_address from the number, so the address text comes
            // from that lookup rather than from the entry.
            CheckPhoneAddress.getInstance().checkPhoneAddress(mContext, holder.phone_address, mPhone);
        }
    }

    /**
     * A number that matches a cached contact, with a positive raw id, loads that contact's photo
     * through Glide, keyed by the contact's own number. Otherwise the mark service is consulted
     * before falling back to Glide.
     */
    protected void displayPhoto(BlackWhite blacWhitekList) {

        String mPhone = blacWhitekList.getPhone();
        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(mPhone);

        if (contact != null && blacWhitekList.getRawID() > 0) {
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.contactIcon, contact.getNumber(), blacWhitekList.getRawID());
        } else {
            // init runs on every call in this branch, before getInstance is used.
            MarkNumberManager.init(mContext);//初始化标记服务
            MarkNumberManager mMarkNumberManager = MarkNumberManager.getInstance(mContext.getApplicationContext());
            MarkNumberInfo mMark = mMarkNumberManager.getMarkNumberInfo(mPhone);
            // Only a mark whose type equals b.k gets the mark portrait; any other mark, or none,
            // falls back to Glide with the raw phone string.
            if (mMark != null && (mMark.getMarkType() == b.k)) {
                ApplicationUtils.setMarkHeadPortrait(mContext, mMark.getMarkContent(), holder.contactIcon);
            } else {
                GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.contactIcon, mPhone, blacWhitekList.getRawID());
            }
        }
    }

    /**
     * Cached on each row view through setTag; it holds the child views that the display methods
     * update.
     */
    public class Holder {
        public TextView name, phone, phone_address;
        public ImageView contactIcon;
        public CheckBox checkBox;
        private LinearLayout blackListLayout;
        public ImageView mSelectedIcon;

    }

    public void setCurrentClick(int position) {
        currentClick = position;
    }

    public int getCurrentClick() {
        return currentClick;
    }

}
