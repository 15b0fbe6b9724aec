package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.util.AndroidUtil;

import java.io.File;
import java.util.List;

/** The pictures and videos picked for the message being written, shown small above its input. */
public class PreviewListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<MediaItem> mItems;

    public PreviewListAdapter(Context context, List<MediaItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public MediaItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            int size = AndroidUtil.dip2px(mContext, 90);
            view = new ImageView(mContext);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageURI(Uri.fromFile(new File(getItem(position).getPath())));
        return view;
    }
}
