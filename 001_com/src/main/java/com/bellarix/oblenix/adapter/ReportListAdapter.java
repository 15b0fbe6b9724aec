package com.bellarix.oblenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarix.oblenix.R;

/**
 * The report reasons of PublicAccountReportActivity (string ids), one row each; the row's check mark is
 * tagged with its position, which the screen looks up to mark the chosen reason.
 */
public class ReportListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The array starts empty so getCount works before setData. setData must not be given null.
     */
    private int[] mData = new int[0];

    public ReportListAdapter(Context context) {
        mContext = context;
    }

    public void setData(int[] data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        // The string id is returned boxed as an Integer.
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.sdk_item_report, null);
        }
        ((TextView) convertView.findViewById(R.id.textview_report_reason)).setText(mData[position]);
        ImageView check = (ImageView) convertView.findViewById(R.id.imageview_report_check);
        // The tag is set on every bind, so a reused row carries its current position.
        check.setTag(position);
        return convertView;
    }
}
