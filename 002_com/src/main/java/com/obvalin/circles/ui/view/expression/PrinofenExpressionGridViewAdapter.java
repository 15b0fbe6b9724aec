/*
 * Supplies grid cells for one page of expressions, each showing an image loaded from the app's
 * assets by the path at that position in the list given to setData. Decoded images are kept in a
 * map of soft references keyed by path, so scrolling back reuses them until memory pressure clears
 * them. When the delete flag is on, the last cell shows a backspace button in place of its image.
 */
package com.obvalin.circles.ui.view.expression;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class PrinofenExpressionGridViewAdapter extends BaseAdapter {
    private final Activity mContext;
    private List<String> mExpressionSourceList;
    private boolean mDeleteButtonVisiable = false;
    /**
     * Entries are never removed; a cleared soft reference just makes that path decode again.
     */
    private final HashMap<String, SoftReference<Drawable>> caches = new HashMap<String, SoftReference<Drawable>>();

    public PrinofenExpressionGridViewAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Must be called before the grid asks for a count, since getCount reads the list without a
     * null check.
     */
    public void setData(List<String> sourceList) {
        this.mExpressionSourceList = sourceList;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return mExpressionSourceList.size();
    }

    @Override
    public final Object getItem(int position) {
        return mExpressionSourceList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager_fetionexpression_item, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.imageview_smiley_image);
            holder.mButton = (ImageView) convertView.findViewById(R.id.button_expression_backspace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty path gives a blank cell with both images cleared.
        if (!TextUtils.isEmpty(mExpressionSourceList.get(position).toString())) {
            String path = mExpressionSourceList.get(position);
            Log.e("path", path);
            try {
                Drawable drawable = null;
                // A hit needs both the map entry and its referent, since the soft reference may
                // already be cleared.
                if(caches.get(path) != null && caches.get(path).get() != null){
                    drawable = caches.get(path).get();
                }else{
                    InputStream inputStream = mContext.getAssets().open(path);
                    drawable = Drawable.createFromStream(inputStream, path);
                    caches.put(path, new SoftReference<Drawable>(drawable));
                }
                
                holder.mImageView.setImageDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
            holder.mButton.setVisibility(View.GONE);
            holder.mImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mButton.setImageDrawable(null);
            holder.mImageView.setImageDrawable(null);
        }

        // Runs after the image is set so it overrides the last cell; e.g. with 21 entries,
        // position 20 becomes the backspace.
        if (this.getCount() == position + 1 && mDeleteButtonVisiable) {
            // 表情的最后一个 显示删除按钮
            holder.mButton.setVisibility(View.VISIBLE);
            holder.mButton.setImageResource(R.drawable.beside_expression_backspace_selector);
            holder.mImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
        ImageView mButton;
    }

    public boolean isDeleteButtonVisiable() {
        return mDeleteButtonVisiable;
    }

    public void setDeleteButtonVisiable(boolean deleteButtonVisiable) {
        // Only read by getView, so a change shows once the grid redraws, e.g. after setData
        // notifies it.
        this.mDeleteButtonVisiable = deleteButtonVisiable;
    }

}
