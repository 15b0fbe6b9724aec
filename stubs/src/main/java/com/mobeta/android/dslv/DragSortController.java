// Stand-in for the drag-sort list's controller (see DragSortListView): it starts a drag when an
// item is pressed on its drag handle, moves it with the finger and drops it when the finger is
// lifted. Removing items by a swipe is not offered (the program turns it off).
package com.mobeta.android.dslv;

import android.view.MotionEvent;
import android.view.View;

public class DragSortController implements View.OnTouchListener {
    private final DragSortListView mList;
    private int mDragHandleId;
    private boolean mSortEnabled = true;

    public DragSortController(DragSortListView list) {
        mList = list;
    }

    public void setDragHandleId(int id) {
        mDragHandleId = id;
    }

    /**
     * The flag is ignored here, so no item is ever removed. The library's controller turns item
     * removal on or off with it.
     */
    public void setRemoveEnabled(boolean enabled) {
    }

    public void setSortEnabled(boolean enabled) {
        mSortEnabled = enabled;
    }

    /** The gesture that starts a drag; only a press on the handle is offered here. */
    public void setDragInitMode(int mode) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int position = mList.pointToPosition(x, y);
                return mSortEnabled && onHandle(position, x, y) && mList.startDrag(position);
            case MotionEvent.ACTION_MOVE:
                if (mList.isDragging()) {
                    mList.continueDrag(x, y);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mList.isDragging()) {
                    mList.stopDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean onHandle(int position, int x, int y) {
        if (position == DragSortListView.INVALID_POSITION) {
            return false;
        }
        View item = mList.getChildAt(position - mList.getFirstVisiblePosition());
        View handle = item == null ? null : item.findViewById(mDragHandleId);
        if (handle == null) {
            return false;
        }
        int left = item.getLeft() + handle.getLeft();
        int top = item.getTop() + handle.getTop();
        return x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
    }
}
