// Stand-in for the drag-sort list (DragSortListView) as the product's own modified build of it
// offers it: besides the list and its drop listener, a listener told while an item is dragged
// (interface k) and a public continueDrag. The served drag-sort-listview lacks those, so this
// small list stands in: it shows its adapter's items like any ListView; with dragging enabled, an
// item pressed on its drag handle (through DragSortController) follows the finger over the other
// rows and is dropped where it is let go, and the drop listener is told both positions.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

    /** Told the drop of a dragged item: its old and its new position. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Told where a dragged item is (in the list's coordinates) and when the drag ends. */
    public interface k {
        void draging(float x, float y);

        void dragStop();
    }

    private boolean mDragEnabled = true;
    private DropListener mDropListener;
    private k mDragScrollingListener;
    private int mDragFrom = INVALID_POSITION;
    private int mDragTo = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /**
     * The controller is ignored here, so no floating copy of the dragged row is drawn. The library
     * shows the manager's float view while an item is dragged.
     */
    public void setFloatViewManager(DragSortController controller) {
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setOnDragScrollingListener(k listener) {
        mDragScrollingListener = listener;
    }

    /** Starts dragging the item at the position; false when dragging is off or no item is there. */
    boolean startDrag(int position) {
        if (!mDragEnabled || position == INVALID_POSITION) {
            return false;
        }
        mDragFrom = position;
        mDragTo = position;
        return true;
    }

    boolean isDragging() {
        return mDragFrom != INVALID_POSITION;
    }

    /** The dragged item is now at (x, y): the row there becomes its place. */
    public void continueDrag(int x, int y) {
        if (!isDragging()) {
            return;
        }
        int over = pointToPosition(x, y);
        if (over != INVALID_POSITION) {
            mDragTo = over;
        }
        if (mDragScrollingListener != null) {
            mDragScrollingListener.draging(x, y);
        }
    }

    /** Lets the dragged item go at its current place. */
    void stopDrag() {
        if (!isDragging()) {
            return;
        }
        int from = mDragFrom;
        int to = mDragTo;
        mDragFrom = INVALID_POSITION;
        mDragTo = INVALID_POSITION;
        if (mDragScrollingListener != null) {
            mDragScrollingListener.dragStop();
        }
        if (mDropListener != null) {
            mDropListener.drop(from, to);
        }
    }
}
