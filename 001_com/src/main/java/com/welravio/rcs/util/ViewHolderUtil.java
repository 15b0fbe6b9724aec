/*
 * Caches a row view's children by id in a SparseArray kept as the row's tag, so later lookups of
 * the same id skip findViewById.
 */
package com.welravio.rcs.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil {

    public static <T extends View> T getView(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View childView = holder.get(id);
        // An id that findViewById cannot find is stored as null, so it is searched again on every
        // call.
        if (childView == null) {
            childView = convertView.findViewById(id);
            holder.put(id, childView);
        }
        return (T) childView;
    }
}
