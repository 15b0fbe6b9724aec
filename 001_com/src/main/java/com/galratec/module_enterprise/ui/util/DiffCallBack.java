/*
 * Compares two lists whose items can judge themselves against another item, both for DiffUtil and
 * for a quick check of one position against the same position in compare. In each comparison, the
 * new item's method is called with the old item as its argument.
 */
package com.galratec.module_enterprise.ui.util;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v7.util.DiffUtil;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DiffCallBack<T extends DiffCallBack.DiffContent<T>> extends DiffUtil.Callback {
    private List<T> mOldData;
    private List<T> mNewData;


    public DiffCallBack(List<T> oldData, List<T> newData) {
        mOldData = oldData;
        mNewData = newData;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so a null list and an empty list have equal sizes.
        return mOldData == null ? 0 : mOldData.size();
    }

    @Override
    public int getNewListSize() {
        return mNewData == null ? 0 : mNewData.size();
    }

    /**
     * Any exception, such as an index past the end of a list, is treated as not the same.
     */
    @Override
    public boolean areItemsTheSame(int i, int j) {
        boolean sameItem = false;
        try {
            sameItem = mNewData.get(j).areItemsTheSame(mOldData.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sameItem;
    }

    @Override
    public boolean areContentsTheSame(int i, int j) {
        boolean sameContent = false;
        try {
            sameContent = mNewData.get(j).areContentsTheSame(mOldData.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sameContent;
    }

    public interface DiffContent<T> {
        boolean areItemsTheSame(T newData);

        boolean areContentsTheSame(T newData);
    }

    /**
     * Requires equal sizes, then checks each index against the same index. A position passes if
     * the items are the same or, failing that, if their contents are. So one old and one new item
     * that share an identity but differ in content still give true.
     */
    public static boolean compare(@NonNull DiffCallBack callBack) {
        boolean same = false;
        int newSize = callBack.getNewListSize();
        int oldSize = callBack.getOldListSize();
        if (newSize == oldSize) {
            int itemCount = 0;
            for (int i = 0; i < newSize; i++) {
                if (callBack.areItemsTheSame(i, i)) {
                    itemCount++;
                    continue;
                }
                if (callBack.areContentsTheSame(i, i)) {
                    itemCount++;
                    continue;
                }
                same = false;
                break;
            }
            if (itemCount == newSize) {
                same = true;
            }
        }
        return same;
    }
}
