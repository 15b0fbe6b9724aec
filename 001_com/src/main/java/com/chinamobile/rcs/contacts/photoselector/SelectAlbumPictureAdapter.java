/*
 * Feeds AlbumPicture items into a grid as PhotoItem views and keeps the shared PhotoUntils state
 * in step with them. changeDataSet must run first to give the adapter its backing list, because
 * update clears and refills that same list and then stores it as the cache. getView reads each
 * item's checked state from that cache by position and records every view it returns in the shared
 * item list. For those lookups to line up, the cache and the backing list must match in length and
 * order.
 */
package com.chinamobile.rcs.contacts.photoselector;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.rcsglide.c_2;
import com.ixvono.business.contact.photoselector.AlbumPicture;

import java.util.List;
import java.util.Random;

public class SelectAlbumPictureAdapter extends BaseAdapter {
    private Context mContext;
    private PhotoItem.onItemClickListener mCallback;
    private Holder holder;

    private List<AlbumPicture> mList = null;

    private boolean first = true;

    /**
     * Clears item views left in the shared list by an earlier adapter, because getView re-adds
     * views as it builds them.
     */
    public SelectAlbumPictureAdapter(Context context,PhotoItem.onItemClickListener callback) {
        this.mContext = context;
        this.mCallback = callback;
        if(PhotoUntils.getIntence().getPotoList().size() > 0){
            PhotoUntils.getIntence().getPotoList().clear();
        }
    }

    public void changeDataSet(List<AlbumPicture> list) {
        initListData(list);
        notifyDataSetChanged();
    }

    private void initListData(List<AlbumPicture> mlist) {
        this.mList = mlist;

    }

    /**
     * A null list is ignored. Otherwise the pictures are copied into the existing mList, so later
     * changes to the caller's list leave the grid alone.
     */
    public void update(List<AlbumPicture> photos) {
        if (photos != null) {
            mList.clear();
            for (AlbumPicture photo : photos) {
                mList.add(photo);
            }
            // the cache may already be mList itself; clearing it then would drop the new data
            if(PhotoUntils.getIntence().getCachePhotoList() != null
                    && PhotoUntils.getIntence().getCachePhotoList() != mList){
                PhotoUntils.getIntence().getCachePhotoList().clear();
            }

            // After this call the cache and mList are the same object, so cache lookups by
            // position match the grid.
            PhotoUntils.getIntence().setPhotoCache(mList);
            Log.e("dev","刷新进入");
            notifyDataSetChanged();
        }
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
        // Positions double as ids, so an id changes whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhotoItem item ;
        // A recycled view is reused only when it is a PhotoItem; anything else is replaced.
        if (convertView != null && (convertView instanceof PhotoItem)) {
            item = (PhotoItem) convertView;
        } else {
            item = new PhotoItem(mContext);
            convertView = item;
        }

        boolean showCamera = false ;
        item.setShowCamera(showCamera);
        item.setImageDrawable(mList.get(position));
        item.setChecked(PhotoUntils.getIntence().getCachePhotoList().get(position).isChecked());
        item.setOnclickListener(mCallback, position);

        // The contains check keeps a recycled view from being listed twice.
        if (!PhotoUntils.getIntence().getPotoList().contains(item)) {
            PhotoUntils.getIntence().getPotoList().add(item);
        }

        Log.e("dev","mPotoList=" + PhotoUntils.getIntence().getPotoList().size());
        return convertView;
    }

    private void setFirstVisibility(boolean visible) {

        holder.cameraLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        holder.pictuLayout.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    public void setImageDrawable(final AlbumPicture photo) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                c_2.b(mContext)
                        .a("file://" + photo.getOriginalPath())
                        .a(holder.picture);

            }
        }, new Random().nextInt(4));
    }

    public class Holder {
        public ImageView picture;
        public ImageView camera;
        public TextView cameraText;
        public RelativeLayout cameraLayout;
        public RelativeLayout pictuLayout;
        public CheckBox mBox;
    }
}
