package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The keypad of a VoWiFi call: one key a label ("1".."9", "*", "0", "#"), in the list's order.
 */
public class VowifiKeyboardGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mKeys;

    public VowifiKeyboardGridViewAdapter(Context context, List<String> keys) {
        mContext = context;
        mKeys = keys;
    }

    @Override
    public int getCount() {
        return mKeys.size();
    }

    @Override
    public String getItem(int position) {
        return mKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter makes is a TextView.
        TextView key = (TextView) convertView;
        if (key == null) {
            key = new TextView(mContext);
            key.setGravity(Gravity.CENTER);
            // The size is in sp, setTextSize's default unit.
            key.setTextSize(24);
            // 56 dp in pixels, truncated: at density 2.0 this is 112 px, and at 1.5 it is 84 px.
            key.setMinHeight((int) (56 * mContext.getResources().getDisplayMetrics().density));
            // Uses AbsListView params because the grid holding the key is an AbsListView.
            key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        key.setText(getItem(position));
        return key;
    }
}
