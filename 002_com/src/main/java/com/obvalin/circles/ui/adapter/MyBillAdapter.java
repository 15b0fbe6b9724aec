/*
 * Shows red-bag bill records, one row each, with a category label chosen from the record's purpose
 * code, the amount from flow, the creation date and a fixed state text. Rows are recycled through
 * a ViewHolder kept in the view's tag, and the list passed in is read directly on every call.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.RedBagModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyBillAdapter extends BaseAdapter {
    private Context mContext;
    private List<RedBagModel> mList;

    public MyBillAdapter(Context context, List<RedBagModel> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a null convertView is inflated; a recycled row is assumed to carry this adapter's
        // ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_bill, null);
            holder = new ViewHolder();
            holder.mBillCategory = (TextView) convertView.findViewById(R.id.tv_bill_category);
            holder.mBillTime = (TextView) convertView.findViewById(R.id.tv_bill_time);
            holder.mFlowCount = (TextView) convertView.findViewById(R.id.tv_flow_count);
            holder.mBillState = (TextView) convertView.findViewById(R.id.tv_bill_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int purpose = mList.get(position).purpose;

        // Each listed purpose code maps to one fixed label, and a negative code such as -43 has
        // its own label distinct from 43.
        if (purpose == 43) {
            holder.mBillCategory.setText("抢手气红包");
        } else if (purpose == 41) {
            holder.mBillCategory.setText("红包回收");
        } else if (purpose == -43) {
            holder.mBillCategory.setText("发手气红包");
        } else if (purpose == 11) {
            holder.mBillCategory.setText("购买红包");
        } else if (purpose == 31) {
            holder.mBillCategory.setText("接受转赠");
        } else if (purpose == -42) {
            holder.mBillCategory.setText("发普通红包");
        } else if (purpose == 42) {
            holder.mBillCategory.setText("抢普通红包");
        }
        holder.mFlowCount.setText(mList.get(position).flow);

        // createTime is read as epoch milliseconds and formatted as yyyy-MM-dd in the device's
        // default time zone; for example, 0 gives 1970-01-01 under UTC.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(mList.get(
                position).createTime)));
        holder.mBillTime.setText(dateStr);
        // Every record gets the same state literal, whatever its purpose.
        holder.mBillState.setText("进行中");
        return convertView;
    }

    static class ViewHolder {
        public TextView mBillCategory;
        public TextView mBillTime;
        public TextView mFlowCount;
        public TextView mBillState;
    }
}
