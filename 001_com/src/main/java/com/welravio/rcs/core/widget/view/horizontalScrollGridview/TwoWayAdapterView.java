package com.welravio.rcs.core.widget.view.horizontalScrollGridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/** A sideways list of an adapter's views that tells its listener of a tap on an item. */
public abstract class TwoWayAdapterView<T extends Adapter> extends HorizontalScrollView {

    /** Told of a tap on an item: its view, position and the adapter's id of it. */
    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    /**
     * This is null until set, and taps are not reported while it is.
     */
    private OnItemClickListener mOnItemClickListener;

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Final, so the list wires taps from the same listener that performItemClick calls.
     */
    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /** Tells the listener of the tap; false when there is none. */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        // The listener gets this view as parent, the tapped item view, and the position and id as
        // given.
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
