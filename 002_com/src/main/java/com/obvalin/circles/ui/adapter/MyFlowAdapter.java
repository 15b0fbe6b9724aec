/*
 * Shows red-bag flow records, one row each, with a title built from the bag's direction and kind,
 * the creation date, the flow amount with an M suffix, and a status text shown only for type 1.
 * Records come from the list given to the constructor, or from an empty list when the one-argument
 * constructor is used. getView recycles rows through a ViewHolder tag. Both the view lookup and
 * the binding run inside try blocks, so a failing record still returns a row.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.RedBagModel;
import com.obvalin.circles.utils.cache.ImageFetcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示 红包流水
 */
public class MyFlowAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 when the one-argument constructor is used.
     */
    List<RedBagModel> list = new ArrayList<RedBagModel>();
    Context context;
    ImageFetcher mImageFetcher;

    public MyFlowAdapter(Context context) {
        this.context = context;
    }

    public MyFlowAdapter(Context contex, List<RedBagModel> list) {
        this.context = contex;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        View rowView = convertView;
        RedBagModel redBagModel = null;
        ViewHolder viewHolder = null;
        try {
            redBagModel = (RedBagModel) getItem(position);
            // Only a null convertView is inflated; any non-null one is assumed to carry this
            // adapter's ViewHolder tag.
            if (rowView == null) {
                rowView = LayoutInflater.from(context).inflate(R.layout.item_my_flow, null);
                viewHolder = new ViewHolder();
                viewHolder.senderTV = (TextView) rowView
                        .findViewById(R.id.item_my_flow_user_name_txt);
                viewHolder.sendTimeTV = (TextView) rowView
                        .findViewById(R.id.item_my_flow_send_time_txt);
                viewHolder.sendStatusTV = (TextView) rowView
                        .findViewById(R.id.item_my_flow_status_txt);
                viewHolder.sendCountTV = (TextView) rowView
                        .findViewById(R.id.item_my_flow_count_txt);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }
        } catch (Exception e) {
            // If the item or its views cannot be obtained, the row is returned unbound, and it is
            // null when there was no convertView.
            return rowView;
        }
        try {
            // 红包流水 需要区分 是 收到的 和 发出去的
            String tip;
            int title;
            // Positive purpose codes take 抢, and zero or negative codes take 发.
            if (redBagModel.purpose > 0) {
                tip = "抢";
            } else {
                tip = "发";
            }
            // Only exactly 42 selects the equal-amount title. For example, 42 gives 抢 plus
            // my_flow_ave_red_bag, while -42 gives 发 plus my_flow_rnd_red_bag.
            if (redBagModel.purpose == 42) {
                // 如果是等额红包则为 流量红包
                title = R.string.my_flow_ave_red_bag;
            } else {
                // 手气最佳/手气红包 此处抢的是"手气红包"
                title = R.string.my_flow_rnd_red_bag;
            }
            viewHolder.senderTV.setText(new StringBuilder(tip).append(context.getString(title))
                    .toString());
            // 时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // DateFormat.format accepts a Number as epoch milliseconds, so createTime is boxed
            // into a Long rather than wrapped in a Date.
            String dateStr = format.format(new Long(redBagModel.createTime));
            viewHolder.sendTimeTV.setText(dateStr);
            // A flow of 30 shows as 30M.
            viewHolder.sendCountTV.setText(new StringBuilder(String.valueOf(redBagModel.flow))
                    .append("M").toString());
            // The status view is shown for type 1 and set GONE for other types, so a recycled
            // row shows it only when the record needs it.
            if (redBagModel.type == 1) {
                viewHolder.sendStatusTV.setVisibility(View.VISIBLE);
                viewHolder.sendStatusTV.setText(context.getString(R.string.red_bag_status));
            } else {
                viewHolder.sendStatusTV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // An exception during binding is swallowed, and the row is returned with whatever fields
        // were set before the failure.
        return rowView;
    }

    static class ViewHolder {
        public TextView senderTV;
        public TextView sendTimeTV;
        public TextView sendStatusTV;
        public TextView sendCountTV;
    }
}
