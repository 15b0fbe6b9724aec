package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravio.rcs.business.model.ContactModel;

import java.util.List;

/** The choosing list's contacts in their sorted order, one name a row. */
public class ContactChooseAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held, not copied: the caller must call notifyDataSetChanged after changing the list.
     */
    private final List<ContactModel> mList;

    public ContactChooseAdapter(Context context, List<ContactModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ContactModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The first row under the section letter; -1 when no contact is under it. */
    public int getPositionForSection(int section) {
        // The first match wins, so the list must be sorted by sort letters. section is a char
        // code, e.g. 'A' is 65. Empty or null letters are skipped.
        for (int i = 0; i < mList.size(); i++) {
            String letters = mList.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView. The padding is in pixels.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        row.setPadding(32, 24, 32, 24);
        row.setTextColor(0xFF212121);
        row.setText(getItem(position).getName());
        return row;
    }
}
