/*
 * Shows circle groups in a list, each row holding a group avatar built from member portrait paths
 * and the group name. setMyCircles fills the backing list, and getView reads from it, reusing row
 * views through ViewHolder tags. For each row, getDefaultMemberIcon turns the group's prots into
 * URL-decoded paths, which are handed to the avatar view before it is told to refresh.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.ui.view.CirclesGroupAvatarView;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CircleGroupAdapter extends BaseAdapter implements View.OnClickListener {
    private final static String TAG = CircleGroupAdapter.class.getSimpleName();
    private Context                    mContext;
    /**
     * Backing list for getCount, getItem and getView; getAdapterDatas returns this same instance,
     * so a caller's edits change the rows directly.
     */
    private ArrayList<CircleGroup>     mDataArrayList;
    private DisplayImageOptions        mOptions;
    private ImageFetcher mImageFetcher;

    public CircleGroupAdapter(Context context) {
        mContext = context;
        mDataArrayList = new ArrayList<CircleGroup>();
        mImageFetcher = ImageFetcher.getFetcherInstance(context);
        mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.circle_contact_default_photo)
                .showImageOnFail(R.drawable.circle_contact_default_photo)
                .showImageOnLoading(R.drawable.circle_contact_default_photo).cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * A null or empty argument leaves the current rows in place, so this cannot be used to clear
     * the list. No notifyDataSetChanged call is made here.
     */
    public void setMyCircles(List<CircleGroup> circles) {
        if (circles != null && circles.size() > 0) {
            mDataArrayList.clear();
            mDataArrayList.addAll(circles);
        }
    }

    public ArrayList<CircleGroup> getAdapterDatas() {
        return mDataArrayList;
    }

    /**
     * Returns a new list holding the same CircleGroup objects, so adding or removing entries does
     * not touch the adapter, but editing an element does.
     */
    public List<CircleGroup> getAdapterDatas4CircleGroup() {
        List<CircleGroup> tempList = new ArrayList<CircleGroup>();
        for (CircleGroup item : mDataArrayList) {
            tempList.add(item);
        }
        return tempList;
    }

    @Override
    public int getCount() {
        return mDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A layout is inflated only when the list has no recycled view to offer; the holder stored
        // in the tag saves repeated findViewById calls on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.activity_circlegroup_listview_item_layout, null);
            holder.father = convertView.findViewById(R.id.ll_listview_father);
            holder.circleGroupAvatar = (CirclesGroupAvatarView) convertView.findViewById(R.id.layout_group_avatar);
            holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_circlegroup_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CircleGroup item = null;
        item = (CircleGroup) this.getItem(position);
        // The avatar gets a fresh path list on every bind, and refreshItemLayout below must run
        // after it, or a recycled row keeps drawing the previous group's faces.
        holder.circleGroupAvatar.lstPicPath = getDefaultMemberIcon(item);
        if (holder.circleGroupAvatar.lstPicPath.size() > 0 && position == 4) {
            for (String tempUrl : getDefaultMemberIcon(item)) {
                Log.e("url", tempUrl);
            }
        }
        holder.circleGroupAvatar.refreshItemLayout();
        holder.tvGroupName.setText(item.circlesname);

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    private static class ViewHolder {
        CirclesGroupAvatarView circleGroupAvatar;
        TextView               tvGroupName;
        View                   father;
    }

    /**
     * Always returns at least one entry: a group with null or empty prots yields a single empty
     * string. Otherwise each path is decoded with the one-argument URLDecoder.decode, so "a%20b+c"
     * becomes "a b c".
     */
    private List<String> getDefaultMemberIcon(CircleGroup item) {
        List<String> icons = new ArrayList<String>();
        if (item.prots == null || item.prots.length == 0) {
            icons.add("");
        } else {
            String headeruri = null;
            for (String picPath : item.prots) {
                headeruri = URLDecoder.decode(picPath);
                Log.i(TAG, "--->> getDefaultMemberIcon.headeruri=" + headeruri);
                icons.add(headeruri);
            }
        }

        return icons;
    }
}
