/*
 * Adapts a list of contacts into a horizontal strip of selected-contact items for HeaderListView.
 * Each contact is shown either as a photo with a two-character label or as a phone-number text,
 * decided by the same test in getItemType and getImageCount. The selected look comes from the
 * shared select-state map, looked up by contact. addItem, removeItem and changePhotoState also
 * reach into the list view, so setmListView must be called before them.
 */
package com.cmcc.cmrcs.android.ui.view.contactlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.utils.Log;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 横向listview适配器
 *
 */
public class HeaderListAdapter extends BaseAdapter {

    private final String TAG = "HeaderListAdapter";
    /**
     * Looked up with each contact from getItem; the Boolean is unboxed into setSelected.
     */
    private Map<BaseContact, Boolean> mContactSelectStates;
    private LayoutInflater mInflater;
    private List<BaseContact> mContacts;
    private Context mContext;
    private HeaderListView mListView;
    /**
     * Values returned by getItemType; getView uses them to choose between the photo layout and the
     * number layout.
     */
    public static final int CONTACT_PHOTO = 1;
    public static final int STRANGER_PHONE = 2;

    public HeaderListAdapter(Context context, List<BaseContact> contacts, Map<BaseContact, Boolean> contactSelectStates) {
        mInflater = LayoutInflater.from(context);
        this.mContacts = contacts;
        this.mContactSelectStates = contactSelectStates;
        this.mContext = context;
    }

    class ViewHolder {
        private ImageView mImageView;
        private TextView mTextView;
    }

    /**
     * Counts contacts that getItemType would call CONTACT_PHOTO, using the same condition.
     * HeaderListView uses this count to size itself.
     */
    public int getImageCount() {
        int index = 0;
        for (BaseContact contact : mContacts) {
            if (!TextUtils.isEmpty(contact.getName()) && PhoneUtils.isPhoneNumber(contact.getName()) || contact.getId() == 0) {
                continue;
            }
            index++;
        }
        return index;
    }

    /**
     * 1-头像
     * 2-电话
     */
    public int getItemType(int position) {
        BaseContact contact = mContacts.get(position);
        String display_name = contact.getName();
        // Because && binds tighter than ||, a contact is a stranger either when its name is
        // non-empty and looks like a phone number, or when its id is 0, whatever its name.
        if (!TextUtils.isEmpty(display_name) && PhoneUtils.isPhoneNumber(display_name) || contact.getId() == 0) {
            return STRANGER_PHONE;
        } else {
            return CONTACT_PHOTO;
        }
    }

    @Override
    public int getCount() {
        return mContacts != null ? mContacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions past the end of the list return null instead of a row.
        if (mContacts.size() <= position) {
            return null;
        }
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.contact_select_search_header_image_item, parent, false);

            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView.findViewById(R.id.image);
            holder.mTextView = (TextView) convertView.findViewById(R.id.stranger_phone);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows are reused through the ViewHolder stored in the view tag.
        if (getItemType(position) == CONTACT_PHOTO) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mImageView.setSelected(mContactSelectStates.get(getItem(position)));
            String text = mContacts.get(position).getName();
            int length = text.length();
            // 超过两个字符时只显示两个：含中文取末尾两字，否则取开头两字
            if (length > 2) {
                // For example, a three-character Chinese name keeps its last two characters, while
                // "Alice" becomes "Al".
                if (isContainChinese(text)) {
                    text = text.substring(text.length() - 2);
                } else {
                    text = text.substring(0, 2);
                }
            }
            // The photo is looked up by the contact's number, not by its name.
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.mImageView, mContacts.get(position).getNumber());
            holder.mTextView.setText(text);
        } else if (getItemType(position) == STRANGER_PHONE) {
            holder.mImageView.setVisibility(View.GONE);
            holder.mTextView.setVisibility(View.VISIBLE);
            holder.mTextView.setSelected(mContactSelectStates.get(getItem(position)));
            String text = mContacts.get(position).getNumber();
            int length = text.length();
            // Numbers longer than 11 characters keep the first 11 plus "..."; a 15-digit number,
            // for instance, shows 11 digits and the ellipsis.
            if (length > 11) {
                text = text.substring(0, 11) + "...";
            }
            holder.mTextView.setText(text);
        }
        return convertView;
    }

    /**
     * 判断当前输入的字符是否含有中文
     *
     * @param str 要处理的字符
     * @return 含有中文返回true，否则返回false
     */
    private boolean isContainChinese(String str) {
        // Matches any single character in the CJK range U+4E00 to U+9FA5; one hit is enough to
        // return true.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    public void addItem(SimpleContact simpleContact) {
        // Appends at the end. With 3 items the new one lands at index 3, and the list is asked to
        // select index 2.
        int position = getCount();
        mContacts.add(position, simpleContact);
        notifyDataSetChanged();
        mListView.setSelection(position - 1);
    }

    public void removeItem(int position) {
        mContacts.remove(position);
        notifyDataSetChanged();
        // Keeps the current scroll position by re-selecting the first visible item after the data
        // changes.
        mListView.setSelection(mListView.getFirstVisiblePosition());
    }

    public void removeLastItem() {
        mContacts.remove(getCount() - 1);
        notifyDataSetChanged();
    }

    /**
     * 选中多少图标效果做动态显示
     *
     * @param isSelect
     */
    public void changePhotoState(boolean isSelect) {
        try {
            // The last visible row's child index is its position minus the first visible position.
            int lastPosition = mListView.getLastVisiblePosition();
            int firstPosition = mListView.getFirstVisiblePosition();
            View convertView = mListView.getChildAt(lastPosition - firstPosition);
            int type = getItemType(lastPosition);
            if (type == CONTACT_PHOTO) {
                ImageView v = (ImageView) convertView.findViewById(R.id.image);
                // When the last visible row is not the final item, its selected state is set to
                // the opposite of isSelect; only the final item gets isSelect as given.
                if (lastPosition < getCount() - 1) {
                    v.setSelected(isSelect ? false : true);
                } else {
                    v.setSelected(isSelect);
                }
            } else if (type == STRANGER_PHONE) {
                TextView v = (TextView) convertView.findViewById(R.id.stranger_phone);
                if (lastPosition < getCount() - 1) {
                    v.setSelected(isSelect ? false : true);
                } else {
                    v.setSelected(isSelect);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    public void setmListView(HeaderListView mListView) {
        this.mListView = mListView;
    }

}
