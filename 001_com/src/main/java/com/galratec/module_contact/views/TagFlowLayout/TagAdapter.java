package com.galratec.module_contact.views.TagFlowLayout;

import android.view.View;

import com.ixvono.business.interfaces.SimpleSelectBean;

import java.util.List;

/**
 * The picked items a TagFlowLayout shows as tags before its input field (absent from this tree, written from
 * TagFlowLayout): the subclass makes a tag's view and the input field; a change to the items is reported to
 * the layout, which shows them again.
 */
public abstract class TagAdapter<T extends SimpleSelectBean> {

    public interface OnDataChangedListener {
        void onChanged();
    }

    /**
     * The caller's list itself is held, so remove() changes that list.
     */
    private final List<T> mItems;
    private OnDataChangedListener mListener;

    public TagAdapter(List<T> items) {
        mItems = items;
    }

    /** The view of the tag at this position, showing the item's name. */
    public abstract View getView(FlowLayout parent, int position, String name);

    /** The text field that follows the tags. */
    public abstract View getInputView(FlowLayout parent);

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mListener = listener;
    }

    public int getCount() {
        // A null list counts as empty, but getItem and remove still need a non-null list.
        return mItems == null ? 0 : mItems.size();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * This does not notify. Call notifyDataChanged() afterwards so the layout shows the change.
     */
    public void remove(int position) {
        mItems.remove(position);
    }

    /**
     * Does nothing until the layout has registered its listener.
     */
    public void notifyDataChanged() {
        if (mListener != null) {
            mListener.onChanged();
        }
    }
}
