/*
 * Binds a ContactList of search results to list rows that show name, number, location and carrier,
 * with the first match of the search text highlighted in red in both name and number.
 * setSearchContent only stores the text. The highlight appears on the next rebind, for example
 * after setData, which replaces the list and refreshes it. Each row also shows or hides a
 * blacklist icon by checking the contact's numbers against BlackListCache.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.welravio.rcs.R;

import java.util.List;

/**
 * 搜索列表适配器
 */
public class SearchListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ContactList mList;
    /**
     * Null turns highlighting off; an empty string matches at index 0 with length 0, so it adds a
     * zero-width span and nothing looks highlighted.
     */
    private String searchContent;

    public SearchListAdapter(Context context, ContactList list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(ContactList list) {
        this.mList = list;
        notifyDataSetChanged();

    }

    /**
     * Does not refresh the list by itself; visible rows keep their old highlight until they are
     * bound again.
     */
    public void setSearchContent(String content) {
        this.searchContent = content;
    }

    @Override
    public int getCount() {
        // mList is used as passed in, so the constructor and setData need a non-null list.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder searchviewHoder = null;
        if (convertView == null) {
            searchviewHoder = new SearchResultViewHolder();
            convertView = inflater.inflate(R.layout.search_list_item_layout, null);
            searchviewHoder.name = (TextView) convertView.findViewById(R.id.tv_search_name);
            searchviewHoder.phone = (TextView) convertView.findViewById(R.id.tv_search_phone);
            searchviewHoder.location = (TextView) convertView.findViewById(R.id.tv_search_loc);
            searchviewHoder.operators = (TextView) convertView.findViewById(R.id.tv_search_operators);
            searchviewHoder.blackIcon = (ImageView) convertView.findViewById(R.id.conatct_black_icon);
            convertView.setTag(searchviewHoder);
        } else {
            searchviewHoder = (SearchResultViewHolder) convertView.getTag();
        }
        SimpleContact item = mList.get(position);
        if (item != null) {
            String displayName = item.getName();
            String showNumber = item.getNumber();

            // The SpannableString constructor does not accept null, so a missing name is shown
            // as empty text; the later null check on the number does not cover construction.
            SpannableString nameSpace = new SpannableString(displayName == null ? "" : displayName);
            SpannableString phoneNumSpace = new SpannableString(showNumber);
            // 高亮被搜索内容
            if (searchContent != null) {
                // Matching is case-sensitive and marks only the first occurrence: for name "Anna"
                // and search "n", only characters 1 to 2 are coloured.
                int searchLength = searchContent.length();
                if (displayName != null) {
                    int startName = displayName.indexOf(searchContent);
                    if (startName >= 0) {
                        nameSpace.setSpan(new ForegroundColorSpan(Color.rgb(250, 90, 90)), startName, startName
                                + searchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                if (showNumber != null) {
                    int startPhone = showNumber.indexOf(searchContent);
                    if (startPhone >= 0) {
                        phoneNumSpace.setSpan(
                                new ForegroundColorSpan(Color.rgb(250, 90, 90)),
                                startPhone, startPhone + searchLength,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }

            List<PhoneKind> addressList = item.getAddressList();
            // The blacklist icon is visible if any number in the address list is blacklisted.
            // An empty list hides it.
            searchviewHoder.blackIcon.setVisibility(View.GONE);
            for (PhoneKind phoneKind : addressList) {
                if (BlackListCache.getInstance().isInBlack(phoneKind.getNumber())) {
                    // 黑名单
                    searchviewHoder.blackIcon.setVisibility(View.VISIBLE);
                    break;
                }
            }

            searchviewHoder.name.setText(nameSpace);
            searchviewHoder.phone.setText(phoneNumSpace);
            // Location and carrier come from the contact's primary number, not from the address
            // list checked for the blacklist.
            searchviewHoder.location.setText(Jni.findLoc(item.getNumber()));// 设置归属地
            searchviewHoder.operators.setText(ContactUtils.queryMobileOperators(item.getNumber()));// 设置运营商
        }
        return convertView;
    }

    /**
     * Holds the row's child views so a recycled row reuses them instead of calling findViewById
     * again.
     */
    class SearchResultViewHolder {
        public TextView name;
        public TextView phone;
        public TextView location;
        public TextView operators;
        public ImageView blackIcon;
    }
}
