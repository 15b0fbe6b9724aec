package com.welravio.rcs.ui.adapter.message;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The expression panel's pages: one prepared grid view a page.
 */
public class ExpressionPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public ExpressionPagerAdapter(List<View> views) {
        // A null list becomes an empty one, so getCount and instantiateItem never work on null. A
        // given list is kept, not copied, so its later changes show after notifyDataSetChanged.
        mViews = views == null ? new ArrayList<View>() : views;
    }

    public void setViews(List<View> views) {
        mViews = views == null ? new ArrayList<View>() : views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A page view may still sit in another container. addView throws for a view that already
        // has a parent, so the view is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // the pages are rebuilt when the package changes: let the pager drop the old ones
        return POSITION_NONE;
    }
}
