/*
 * Backs a photo picker grid. Position 0 can hold a camera entry, and every other cell is an
 * AlbumItemView that shows a picture and its checked state. update copies the pictures into the
 * adapter and also hands them to the shared PhotoUntils photo cache. getView reads each cell's
 * checked state from that cache by position, and records each picture cell in PhotoUntils' shared
 * view list. The constructor clears that view list so views from an earlier adapter are dropped.
 */
package com.galratec.module_aboutme.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galratec.module_aboutme.ui.view.AlbumItemView;
import com.galratec.module_aboutme.utils.PhotoUntils;
import com.ixvono.business.contact.photoselector.AlbumPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectPictureAdapter extends BaseAdapter {
    private static final String TAG = "SelectPictureAdapter";
    private List<AlbumPicture> mList = null;
    private AlbumItemView.onItemClickListener mCallback;
    private boolean first = true;
    /**
     * Number of grid columns; left at -1, no position counts as the top row and no cell gets top
     * padding.
     */
    private int columnCount = -1;
    private int mSelectFrom = 0;

    private Context mContext;

    public SelectPictureAdapter(Context c, AlbumItemView.onItemClickListener callback) {
        this.mContext = c;
        mCallback = callback;
        if (PhotoUntils.getInstance().getPotoList().size() > 0) {
            PhotoUntils.getInstance().getPotoList().clear();
        }
    }

    public void setFrom(int from) {
        mSelectFrom = from;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, and does not refresh the
     * photo cache the way update does.
     */
    public void changeDataSet(List<AlbumPicture> list) {
        initListData(list);
        this.notifyDataSetChanged();
    }

    private void initListData(List<AlbumPicture> list) {
        mList = list;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and leaves the current data untouched. The cache is cleared and
     * then set from mList, so cache index i matches adapter position i.
     */
    public void update(List<AlbumPicture> models) {
        if (models != null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.clear();
            for (AlbumPicture t : models) {
                mList.add(t);
            }
            if (PhotoUntils.getInstance().getCachePhotoList() != null)
                PhotoUntils.getInstance().getCachePhotoList().clear();
            PhotoUntils.getInstance().setPhotoCache(mList);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private Holder holder;

    /**
     * A new AlbumItemView is built on each call; it is returned as-is for missing data and for the
     * camera cell, and is dropped when a reusable convertView exists.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumItemView view = new AlbumItemView(mContext);
        if (mList == null)
            return view;

        if (mList.size() <= position)
            return view;

        AlbumPicture pictureItem = mList.get(position);
        if (pictureItem == null)
            return view;

        // An item without a path at position 0 is the camera entry
        if (position == 0 && TextUtils.isEmpty(pictureItem.getOriginalPath())) {
            view.setShowCamera(true);
            view.setOnclickListener(mCallback, position);
            convertView = view;
        } else {
            // Reuse is allowed only for an AlbumItemView, because a recycled camera cell is also
            // an AlbumItemView and is reset by setShowCamera(false).
            if (convertView == null || !(convertView instanceof AlbumItemView)) {
                convertView = view;
            } else {
                view = (AlbumItemView) convertView;
            }
            view.setShowCamera(false);
            view.setImageDrawable(pictureItem);
            // Relies on the photo cache holding an entry at this position, which update provides.
            view.setChecked(PhotoUntils.getInstance().getCachePhotoList().get(position).isChecked());
            view.setOnclickListener(mCallback, position);
            // The contains check keeps a reused view from being added to the shared list twice.
            if (!PhotoUntils.getInstance().getPotoList().contains(view)) {
                PhotoUntils.getInstance().getPotoList().add(view);
            }
        }
        boolean firstRaw = false;
        // Marks the first grid row; with columnCount 4, positions 0 to 3 get the top-row padding
        // and position 4 does not.
        if (position >= 0 && position < columnCount) {
            firstRaw = true;
        }
        view.updatePaddingTop(firstRaw);
        return convertView;
    }

    public class Holder {
        public RelativeLayout cameraLayout;
        public ImageView camera;
        public TextView cameraText;
        public RelativeLayout pictuLayout;
        public ImageView picture;
        public CheckBox mBox;
    }

    private void setFirstVisibility(boolean visibility) {
        holder.cameraLayout.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        holder.pictuLayout.setVisibility(visibility ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Loads the picture from its local file path with Glide into the holder's image view. The load
     * is posted on a Handler for the current thread, after a random delay of 0 to 3 milliseconds
     * from nextInt(4).
     */
    public void setImageDrawable(final AlbumPicture photo) {
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).load("file://" + photo.getOriginalPath()).into(holder.picture);
            }
        };
        Random random = new Random();
        handler.postDelayed(run, random.nextInt(4));
    }
}
