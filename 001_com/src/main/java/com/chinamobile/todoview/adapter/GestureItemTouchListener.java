/*
 * Turns touches on a RecyclerView into per-item tap and long-press callbacks. Each event the
 * RecyclerView passes in is fed to a GestureDetectorCompat. Its TapGestureListener finds the child
 * view under the touch point and hands that child's ViewHolder to the abstract onItemTap or
 * onItemLongPress. Touches are never intercepted, so scrolling and the children's own click
 * handling carry on unchanged.
 */
package com.chinamobile.todoview.adapter;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class GestureItemTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public GestureItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new TapGestureListener());
    }


    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Feeding the detector here lets it see each event before the children do; returning false
        // leaves the event stream with the RecyclerView and its children.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Override method to receive a callback on a tap event.
     *
     * @param vh the {@link android.support.v7.widget.RecyclerView.ViewHolder}
     * associated with the tapped child.
     */
    public abstract void onItemTap(RecyclerView.ViewHolder vh);

    /**
     * Override method to receive a callback on a long press event.
     * @param vh the {@link android.support.v7.widget.RecyclerView.ViewHolder}
     * associated with the long-pressed child.
     */
    public abstract void onItemLongPress(RecyclerView.ViewHolder vh);


    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean result = false;

            // Touches over empty space, between or past the children, find no child view and
            // produce no tap callback.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemTap(vh);
                result = true;
            }

            return result;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press outside every child is ignored in the same way.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemLongPress(vh);
            }
        }
    }






}
