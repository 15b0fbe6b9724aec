package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.ReceiverDetail;

import java.util.List;

/**
 * The rows of a red packet's details: who took a share, and how much data.
 */
public class MyBillDetailAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list is held as given, not copied; changes to it show after
     * notifyDataSetChanged.
     */
    private final List<ReceiverDetail> mList;

    public MyBillDetailAdapter(Context context, List<ReceiverDetail> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Both texts are set on every call, so a reused row never keeps
        // another receiver's values.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_bill_detail, null);
        }
        ReceiverDetail detail = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_bill_detail_receiver)).setText(detail.receiver);
        ((TextView) convertView.findViewById(R.id.tv_bill_detail_flow)).setText(
                mContext.getString(R.string.circles_flow_mb, detail.flow));
        return convertView;
    }
}
