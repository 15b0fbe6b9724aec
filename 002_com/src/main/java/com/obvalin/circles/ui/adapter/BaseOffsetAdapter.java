/*
 * Base for adapters paged by offset, where the next page is requested from the ID of the last
 * loaded item; subclasses must supply real item IDs.
 */
package com.obvalin.circles.ui.adapter;

import android.widget.BaseAdapter;

/**
 * 用于Offset分页的Adapter
 */
public abstract class BaseOffsetAdapter extends BaseAdapter {

    // 获取最后一个ID大于0的item的ID，没有则返回-1
    public long getLastItemOffset() {
        long lastID = -1;
        // Scans backwards and stops at the first positive ID. Example: IDs 5, 9, 0 return 9. An
        // empty adapter returns -1.
        for (int i = getCount() - 1; i >= 0; i--) {
            lastID = getItemId(i);
            if (lastID > 0) {
                break;
            }
        }
        return lastID;
    }

    public void refreshListAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public abstract long getItemId(int position);
}
