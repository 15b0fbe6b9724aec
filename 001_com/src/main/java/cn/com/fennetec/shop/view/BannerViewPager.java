/*
 * ViewPager whose scrolling can be switched off and which keeps its ancestors from intercepting
 * its touches.
 */
package cn.com.fennetec.shop.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager  extends ViewPager{

	private boolean isCanScroll=true;
	public BannerViewPager(Context context) {
		super(context);
	}
	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setScanScroll(boolean isCanScroll){
		this.isCanScroll=isCanScroll;
	}
	
	@Override
	public void scrollTo(int x, int y) {
		if(isCanScroll){
			super.scrollTo(x, y);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Sent on every event, so an enclosing scroll container cannot take swipes away; this
		// requires the view to have a parent.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
}
