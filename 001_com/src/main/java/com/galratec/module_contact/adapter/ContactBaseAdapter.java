/*
 * Base for the module's search list adapters: it holds the context, an inflater and a keyword, and
 * offers a name highlighter and selectability checks. The checks pass the address through
 * PhoneUtils.getMinMatchNumber and then ask an optional ICanSelectCheck. With no checker set,
 * every address is selectable and none is preselected.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;

import com.cmcc.cmrcs.android.ui.interfaces.ICanSelectCheck;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.ISearchAdapter;

public abstract class ContactBaseAdapter extends RecyclerView.Adapter implements ISearchAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Starts as the empty string, not null.
     */
    protected String keyWord = "";
    private ICanSelectCheck iCanSelectCheck;

    public ContactBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;

    }

    /**
     * 返回需要显示的名字及高亮字体
     */
    public SpannableString getHeightLightString(String keyWord, String name) {
        int color = mContext.getResources().getColor(R.color.color_fccf54);
        // Finds the first exact match, then walks its characters to find the range to highlight.
        // For name "anna" and key "nn", the match is at 1. The first 'n' lands on 1; the second
        // also finds 1, which equals the last index, so it is searched again from 2. That gives
        // istart 1 and iend 3, a span of length 2. An empty key matches at 0 and yields length 0.
        int startPos = name.indexOf(keyWord);

        SpannableString ss = null;

        if (startPos != -1) {
            startPos = startPos + keyWord.length() > name.length() ? name.length() : startPos;
            String searchKey = name.substring(startPos, startPos + keyWord.length());

            int index = startPos;
            int lastIndex = -1;
            int istart = 0;
            int iend = 0;
            for (int i = 0; i < searchKey.length(); i++) {
                index = name.indexOf(searchKey.charAt(i), index);
                if (index == lastIndex && index + 1 < name.length()) {
                    index = name.indexOf(searchKey.charAt(i), index + 1);
                }
                if (i == 0) {
                    istart = index;
                }
                if (i == searchKey.length() - 1) {
                    iend = index + 1;
                }
                lastIndex = index;
            }
            ss = SearchUtil.highlightSearchKeyWord(mContext, istart, name, iend - istart);
        } else {
            // With no match, the name is returned unstyled.
            ss = new SpannableString(name);
        }

        return ss;

    }

    public void setiCanSelectCheck(ICanSelectCheck iCanSelectCheck) {
        this.iCanSelectCheck = iCanSelectCheck;
    }

    /**
     * 是否可选 判断哪个联系人不可选
     */
    protected boolean canSelect(String address) {

        // Selectable when no checker is set.
        return iCanSelectCheck != null ? iCanSelectCheck.canSelect(PhoneUtils.getMinMatchNumber(address)) : true;
    }

    protected boolean defaultSelect(String address) {

        // Not preselected when no checker is set.
        return iCanSelectCheck != null ? iCanSelectCheck.defaultSelect(PhoneUtils.getMinMatchNumber(address)) : false;
    }
}
