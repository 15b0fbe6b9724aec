package com.obvalin.redpaper.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A flow of tags of which one may be selected (tapping the selected one again clears it); tags
 * after the disabled index can't be selected. The selection is told to the {@link OnSelectListener}.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mAdapter;
    private int mDisabledIndex = Integer.MAX_VALUE;
    private final Set<Integer> mSelected = new HashSet<Integer>();
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setDisabledIndex(int index) {
        mDisabledIndex = index;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the selection through it.
        return new HashSet<Integer>(mSelected);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        // Lets the adapter's setSelectedList rebuild this layout.
        adapter.mOwner = this;
        removeAllViews();
        mSelected.clear();
        // The preselected positions can hold several entries; only a tap narrows the selection to
        // one.
        mSelected.addAll(adapter.getPreCheckedList());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(mSelected.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(position);
                }
            });
            addView(tag);
        }
    }

    private void doSelect(int position) {
        // Positions above the disabled index are ignored, but the index itself is selectable. The
        // default MAX_VALUE disables none.
        if (position > mDisabledIndex) {
            return;
        }
        boolean wasSelected = mSelected.contains(position);
        // Clears the selection first, so at most one tag stays selected, and tapping the selected
        // tag clears it.
        mSelected.clear();
        if (!wasSelected) {
            mSelected.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelected.contains(i));
        }
        if (mOnSelectListener != null) {
            // The listener gets a copy, so keeping or changing it does not touch mSelected.
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelected));
        }
    }
}
