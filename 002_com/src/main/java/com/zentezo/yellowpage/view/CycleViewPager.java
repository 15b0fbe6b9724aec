/*
 * ViewPager whose touch paging can be switched off and which wraps both its adapter and its page
 * change listener. setAdapter gives the superclass an inner adapter that forwards count, item
 * creation, item destruction and view matching to the caller's adapter. The inner adapter also
 * passes on that adapter's data change notices. setOnPageChangeListener always installs an inner
 * listener that forwards to the caller's listener, if there is one, and records the selected
 * position.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CycleViewPager extends ViewPager {

	private CycleViewPager.InnerPagerAdapter mAdapter;
    private boolean isCanScroll = true;

    public CycleViewPager(Context context) {
        super(context);
        // Installs the inner listener before any caller listener exists. The wrapper accepts a
        // null target.
        setOnPageChangeListener(null);
    }

    public CycleViewPager( Context context,  AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling disabled, touches are neither intercepted nor consumed, so swipes cannot
        // change the page, but setCurrentItem still can.
        if (!isCanScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isCanScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The caller's adapter is wrapped, so getAdapter returns the inner adapter rather than the
        // one passed in.
        mAdapter = new InnerPagerAdapter(adapter);
        super.setAdapter(mAdapter);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void setOnPageChangeListener( ViewPager.OnPageChangeListener listener) {
        super.setOnPageChangeListener(new InnerOnPageChangeListener(listener));
    }

    class InnerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private OnPageChangeListener listener;
        private int position;

        public InnerOnPageChangeListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Each callback checks for null because the constructors install this wrapper with no
            // target.
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
			this.position = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }

    class InnerPagerAdapter extends PagerAdapter{

        private PagerAdapter adapter;

        public InnerPagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            // Each change on the wrapped adapter calls notifyDataSetChanged on the wrapper, which
            // is the adapter the ViewPager observes. Without this relay, the pager would not
            // refresh when the caller's data changes.
            this.adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void destroyItem( ViewGroup container, int position,  Object object) {
            adapter.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position) {
            return adapter.instantiateItem(container, position);
        }

        @Override
        public boolean isViewFromObject( View view,  Object object) {
            return adapter.isViewFromObject(view, object);
        }
    }
}
