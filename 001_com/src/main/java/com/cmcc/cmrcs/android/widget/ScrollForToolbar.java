/*
 * Keeps a toolbar's shadow state in step with a RecyclerView's scrolling, using toolbar elevation
 * on Lollipop and later or a separate line view. onScrolled passes each scroll delta to
 * checkToolBarState, which reads the first visible position and calls showToolbarShadow.
 * setBackColorId sets the type that decides whether the line view may be shown. setLineView has to
 * run before setBackColorId, which uses the line view without a null check.
 */
package com.cmcc.cmrcs.android.widget;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmic.module_base.R;

public class ScrollForToolbar extends RecyclerView.OnScrollListener {
    View mView;
    Toolbar mToolbar;
    int backColorId = 0;
    int mType = 0;

    public ScrollForToolbar(Toolbar toolbar) {
        this.mToolbar = toolbar;
    }

    public void setLineView(View view) {
        this.mView = view;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        checkToolBarState(recyclerView, dy);

    }

    /**
     * The recycler must use WrapContentLinearLayoutManager, or the cast throws ClassCastException.
     * Every branch passes false, so each scroll event takes the no-shadow path.
     */
    private void checkToolBarState(RecyclerView recyclerView, int dyUnconsumed) {
        WrapContentLinearLayoutManager linearLayoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == 0) {
            if (dyUnconsumed <= 0) {
                showToolbarShadow(false, recyclerView);
            } else {
                showToolbarShadow(false, recyclerView);
            }
        } else {
            showToolbarShadow(false, recyclerView);
        }
    }

    /**
     * Does nothing until setLineView has supplied a view, even on devices where only the toolbar
     * elevation would change.
     */
    private void showToolbarShadow(boolean show, RecyclerView recyclerView) {
        if (null == mView)
            return;
        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mToolbar.setElevation(recyclerView.getResources().getDimension(R.dimen.toolbar_elevation));
            } else if (mType < 3)
                mView.setVisibility(View.VISIBLE);
        } else {
            // The mType < 3 check matches setBackColorId: a type of 3 or more stays GONE here,
            // while a type of 2 or less is made visible again on every scroll.
            if (mType < 3)
                mView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mToolbar.setElevation(recyclerView.getResources().getDimension(R.dimen.toolbar_no_elevation));

            }

        }
    }

    /**
     * Types above 2 hide the line view, others show it.
     */
    public void setBackColorId(int type) {
        if (type > 2) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }

        this.mType = type;
    }
}
