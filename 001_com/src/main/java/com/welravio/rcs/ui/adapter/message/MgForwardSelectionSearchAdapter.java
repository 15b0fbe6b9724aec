package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.ConvSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The forward screen's chats found by the words typed: one row a chat, its name and (when asked, or
 * when it has no name) its number, with the words marked.
 */
public class MgForwardSelectionSearchAdapter extends BaseAdapter {

    private static final int KEYWORD_COLOR = Color.parseColor("#30c5c3");

    private final Context mContext;
    /**
     * Starts empty, so getCount is 0 until setDataSet is called.
     */
    private List<ConvSearch> mDataSet = new ArrayList<ConvSearch>();
    private boolean isShowContactNumber;
    private String mKeyword;

    public MgForwardSelectionSearchAdapter(Context context) {
        mContext = context;
    }

    public void setIsShowContactNumber(boolean isShowContactNumber) {
        this.isShowContactNumber = isShowContactNumber;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    /**
     * Neither this nor setKeyword refreshes the list; rows change only on the next
     * notifyDataSetChanged.
     */
    public void setDataSet(List<ConvSearch> dataSet) {
        mDataSet = dataSet;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConvSearch result = mDataSet.get(position);
        return bindRow(mContext, convertView, parent, result.getPerson(), result.address, isShowContactNumber,
                mKeyword);
    }

    /** A chat's row (asp_general_contact_select_list_item): the name, else the number, and the number below. */
    static View bindRow(Context context, View row, ViewGroup parent, String name, String number,
            boolean showNumber, String keyword) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.asp_general_contact_select_list_item, parent, false);
            // Hidden only when the row is made. A reused row was made here too, so its check box
            // stays hidden.
            row.findViewById(R.id.contact_check).setVisibility(View.GONE);
        }
        // A null or empty name puts the number on the name line.
        boolean named = !TextUtils.isEmpty(name);
        ((TextView) row.findViewById(R.id.contact_name)).setText(marked(named ? name : number, keyword));
        TextView numberView = (TextView) row.findViewById(R.id.contact_number);
        // Shown only for a named chat, and then when asked for or when the name differs from the
        // number. For example, name "Anna" and number "123" shows both, while an empty name shows
        // "123" once.
        numberView.setVisibility(named && (showNumber || !name.equals(number)) ? View.VISIBLE : View.GONE);
        // Set even when hidden, so a reused row never keeps the previous chat's number.
        numberView.setText(marked(number, keyword));
        return row;
    }

    private static CharSequence marked(String text, String keyword) {
        // A null text stays null, and an empty keyword marks nothing.
        if (text == null || TextUtils.isEmpty(keyword)) {
            return text;
        }
        // Case is ignored, using Locale.ROOT, and only the first match is marked. For example,
        // text "Anna" and keyword "AN" marks characters 0 to 2.
        int start = text.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        if (start < 0) {
            return text;
        }
        SpannableString marked = new SpannableString(text);
        marked.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), start, start + keyword.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return marked;
    }
}
