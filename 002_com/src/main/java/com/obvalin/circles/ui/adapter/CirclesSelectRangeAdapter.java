/*
 * Lists broadcast ranges, each row showing a group avatar built from decoded member portrait
 * paths, the range name and a check mark when the entity's isSelected is set. Selection lives on
 * the entities themselves, so flipping isSelected and redrawing is enough to move the mark. The
 * data list is the caller's own instance, read on demand.
 */
package com.obvalin.circles.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.CirclesBroadcastRangeEntity;
import com.obvalin.circles.ui.view.CirclesGroupAvatarView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CirclesSelectRangeAdapter extends BaseAdapter {
    private Activity                        mActivity;
    /**
     * Null and empty are both treated as zero rows by getCount and getItem.
     */
    private List<CirclesBroadcastRangeEntity> mDataSource;
    private String TAG = CirclesSelectRangeAdapter.class.getSimpleName();

    public CirclesSelectRangeAdapter(Activity activity, List<CirclesBroadcastRangeEntity> dataSource) {
        mActivity = activity;
        mDataSource = dataSource;
    }

    @Override
    public int getCount() {
        if (null == mDataSource || mDataSource.isEmpty()) {
            return 0;
        }
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which getView would then dereference, so it must only
        // be called with positions below getCount.
        if (null == mDataSource || mDataSource.isEmpty() || position >= mDataSource.size()) {
            return null;
        }
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Never returns an empty list: no portraits yields one empty string, which the avatar view
     * receives as its only path. Each present path is decoded with the platform default charset,
     * so "x%2Fy" becomes "x/y".
     */
    private List<String> getDefaultMemberIcon(CirclesBroadcastRangeEntity item) {
        List<String> icons = new ArrayList<String>();
        if (item.prots == null || item.prots.length == 0) {
            icons.add("");
        } else {
            String headeruri = null;
            for (String picPath : item.prots) {
                headeruri = URLDecoder.decode(picPath);
                Log.i(TAG, "--->> getDefaultMemberIcon.headeruri="+headeruri);
                icons.add(headeruri);
            }
        }

        return icons;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mActivity.getLayoutInflater().inflate(R.layout.circles_item_select_range_layout, null);
            holder.layoutGroup = (CirclesGroupAvatarView) convertView.findViewById(R.id.layout_group_item_member_id);
            holder.tvRangeName = (TextView) convertView.findViewById(R.id.textview_item_circles_range_id);
            holder.imgSelected = (ImageView) convertView.findViewById(R.id.imageview_item_circles_selected_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CirclesBroadcastRangeEntity model = (CirclesBroadcastRangeEntity) getItem(position);
        // Paths must be set before refreshItemLayout, which lays out the avatar from lstPicPath.
        holder.layoutGroup.lstPicPath = getDefaultMemberIcon(model);
        holder.layoutGroup.refreshItemLayout();
        holder.tvRangeName.setText(model.circlesname);
        // GONE drops the check image from layout entirely, unlike INVISIBLE, so unselected rows
        // give its space to the other views.
        int showFlag = (model.isSelected) ? View.VISIBLE : View.GONE;
        holder.imgSelected.setVisibility(showFlag);
        return convertView;
    }

    static class ViewHolder {
        CirclesGroupAvatarView layoutGroup;
        TextView               tvRangeName;
        ImageView              imgSelected;
    }
}
