/*
 * Declares click-listener interfaces that report the clicked view and its position;
 * OnItemClickListener1 adds a long-click callback.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.view.View;

public class ItemClickHelper {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListener1 {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
