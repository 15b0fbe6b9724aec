/*
 * Base class for adapters whose items can be multi-selected in either a GridView or a ListView.
 * setCheckable switches the bound view between multiple choice and no choice, clears its current
 * selections, refreshes, and tells an optional listener when the mode actually changes. The add
 * and remove helpers change mData without notifying, so callers must trigger a refresh themselves.
 */
package com.obvalin.circles.ui.adapter;

import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 多选适配器的基类
 */
public abstract class BaseMultiChoiceAdapter<T> extends BaseAdapter {

    /**
     * This public list is mutated directly; none of the data helpers call notifyDataSetChanged.
     */
    public List<T> mData = new ArrayList<T>();
    private boolean mCheckable;
    private OnCheckenableChangeListener mListener;
    private GridView mGridView;
    private ListView mListView;

    public interface OnCheckenableChangeListener {
        public void onCheckenableChange(boolean checked);
    }

    /**
     * Each constructor binds only one of the two views and leaves the other null, so setCheckable
     * affects only the bound one.
     */
    public BaseMultiChoiceAdapter(GridView gridview) {
        mGridView = gridview;
    }

    public BaseMultiChoiceAdapter(ListView listview) {
        mListView = listview;
    }

    public void addData(Collection<T> data) {
        mData.addAll(data);
    }

    public void addData(int index, Collection<T> data) {
        mData.addAll(index, data);
    }

    public void removeData(Collection<T> data) {
        mData.removeAll(data);
    }

    public void removeAll() {
        mData.clear();
    }

    public List<T> getDatas() {
        return mData;
    }

    /**
     * 设置适配器是否可选
     */
    public void setCheckable(boolean checkable) {
        // The listener fires only on a real change, and before mCheckable is updated, so
        // getCheckable still returns the old value inside the callback.
        if (mListener != null && mCheckable != checkable) {
            mListener.onCheckenableChange(checkable);
        }
        mCheckable = checkable;
        notifyDataSetChanged();
        if (mListView != null) {
            // Existing selections are dropped on every call, even when the mode is unchanged.
            mListView.clearChoices();
            mListView.setChoiceMode(checkable ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        }
        if (mGridView != null) {
            mGridView.clearChoices();
            mGridView.setChoiceMode(checkable ? GridView.CHOICE_MODE_MULTIPLE : GridView.CHOICE_MODE_NONE);
        }
    }

    /**
     * 获取当前适配器的可选状态
     */
    public boolean getCheckable() {
        return mCheckable;
    }

    public void setOnCheckenableChangeListener(OnCheckenableChangeListener listener) {
        mListener = listener;
    }
}
