package com.welravio.rcs.ui.adapter.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.welravio.widget.photoview.PhotoView;
import com.welravio.widget.photoview.PhotoViewAttacher;

import java.io.File;

/**
 * The pages of the message gallery: one picture of the set each, the whole file once it is there,
 * else its thumbnail.
 */
public class GalleryAdapter extends PagerAdapter {

    private final Context mContext;
    private final MediaSet mMediaSet;
    private View.OnLongClickListener mOnLongClickListener;
    private PhotoViewAttacher.OnPhotoTapListener mOnPhotoTapListener;

    public GalleryAdapter(Context context, MediaSet mediaSet) {
        mContext = context;
        mMediaSet = mediaSet;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    @Override
    public int getCount() {
        return mMediaSet.getItems().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MediaItem item = mMediaSet.getItems().get(position);
        PhotoView view = new PhotoView(mContext);
        Bitmap bitmap = decode(item.getFilePath());
        if (bitmap == null) {
            bitmap = decode(item.getThumbPath());
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        view.setOnLongClickListener(mOnLongClickListener);
        view.setOnPhotoTapListener(mOnPhotoTapListener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    private static Bitmap decode(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int imageLong = Math.max(options.outWidth, options.outHeight);
        int imageShort = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (imageLong / (sampleSize * 2) >= longSide && imageShort / (sampleSize * 2) >= shortSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** A picture that finished downloading is drawn again. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
