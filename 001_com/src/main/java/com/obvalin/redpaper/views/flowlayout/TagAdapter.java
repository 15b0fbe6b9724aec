package com.obvalin.redpaper.views.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a {@link TagFlowLayout}: a view for each, and the ones selected first.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<Integer>();
    TagFlowLayout mOwner;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty, but getItem would throw on it.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Positions are not checked against getCount. With an owner set, every tag view is rebuilt.
     */
    public void setSelectedList(int... positions) {
        mCheckedPosList.clear();
        for (int pos : positions) {
            mCheckedPosList.add(pos);
        }
        if (mOwner != null) {
            mOwner.setAdapter(this);
        }
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
