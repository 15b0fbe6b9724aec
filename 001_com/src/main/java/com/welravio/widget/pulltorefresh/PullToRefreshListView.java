package com.welravio.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** A list that refreshes when pulled past its first or last item. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // The framework list id lets the list be found by that id, and a view needs an id to have
        // its state saved and restored.
        list.setId(android.R.id.list);
        return list;
    }

    public void setEmptyView(View emptyView) {
        mRefreshableView.setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = mRefreshableView;
        // An empty list counts as being at its top. The null check covers a list that has items
        // but no laid-out rows yet.
        return list.getCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0) != null
                        && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = mRefreshableView;
        int last = list.getCount() - 1;
        // With no items this asks for child -1, and getChildAt answers that with null. The count
        // check below decides first anyway.
        View lastChild = list.getChildAt(list.getChildCount() - 1);
        return list.getCount() == 0
                || (list.getLastVisiblePosition() == last && lastChild != null
                        && lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
