// Stand-in for the obfuscated RecyclingPagerAdapter of Trinea's auto-scroll view pager (cn.trinea, not served):
// a PagerAdapter whose pages are plain views from getView, with a page view that leaves reused for the next page.
package cn.trinea.android.view.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

public abstract class d extends PagerAdapter {
    private final ArrayDeque<View> recycled = new ArrayDeque<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any recycled view may be handed to any page here, unlike RecyclingPagerAdapter, which
        // reuses views only within their view type.
        View view = getView(position, recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.offer(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
