/*
 * Feeds a dialog list with one row per string, inflating a hint item layout and caching its three
 * views in a holder stored as the row tag. getView inflates only when no row is recycled, then
 * bindView fills the row. It sets the text, shows the extra hint view on the first row when the
 * adapter was built with the recommend flag, and hides the bottom divider on the last row.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import java.util.List;

public class SyncHintsDialogAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is kept as passed, so changes to it show once the list view refreshes.
     */
    private List<String> sList;
    private boolean isRecommend;

    public SyncHintsDialogAdapter(Context context, List<String> s,boolean isRecommend) {
        this.mContext = context;
        this.sList = s;
        this.isRecommend = isRecommend;
    }

    @Override
    public int getCount() {
        return sList.size();
    }

    @Override
    public String getItem(int position) {
        return sList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_sync_hints_dialog_item, parent, false);
            TextView text1 = (TextView) convertView.findViewById(R.id.hintstext1);
            TextView text2 = (TextView) convertView.findViewById(R.id.hints);
            View view = convertView.findViewById(R.id.bottom_line);
            // bindView relies on this tag, so every row view it receives must have been created in
            // this branch.
            convertView.setTag(new SyncHintitem(text1, text2, view));
        }
        bindView(convertView, position);
        return convertView;
    }

    private void bindView(View convertView, int position) {
        SyncHintitem hintitem = (SyncHintitem) convertView.getTag();
        hintitem.text1.setText(sList.get(position));
        // Only the first entry carries the recommendation hint
        if (position == 0 && isRecommend) {
            hintitem.text2.setVisibility(View.VISIBLE);
        } else {
            hintitem.text2.setVisibility(View.GONE);
        }
        // No divider below the last entry
        if (position != sList.size() - 1) {
            hintitem.view.setVisibility(View.VISIBLE);
        } else {
            hintitem.view.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's main text, the recommendation hint and the bottom divider for one row.
     */
    private class SyncHintitem {
        private TextView text1;
        private TextView text2;
        private View view;

        public SyncHintitem(TextView text1, TextView text2, View view) {
            this.text1 = text1;
            this.text2 = text2;
            this.view = view;
        }
    }
}
