/*
 * ScrollView that calls a listener whenever a scroll leaves the content's end within the height of
 * an optional bottom view.
 */
package cn.com.fennetec.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class InteractiveScrollView extends ScrollView {

	public InteractiveScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public InteractiveScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InteractiveScrollView(Context context) {
		super(context);
	}

	private OnBottomReachedListener mListener;

	private View bottomView;

	public void setBottomView(View view) {
		bottomView = view;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		// The remaining distance is the last child's bottom minus the viewport's bottom. A child
		// bottom of 2000, height 800 and scrollY 1150 leave 50, which fires with a 60-pixel bottom
		// view; without one it fires only at 0 or less. It fires again on each scroll change
		// inside that zone, and needs at least one child.
		if (getChildAt(getChildCount() - 1).getBottom()
				- (getHeight() + getScrollY()) <= (bottomView!=null?bottomView.getHeight():0)) {
			// scroll view is at bottom
			if (mListener != null) {
				mListener.onBottomReached();
			}
		}

		super.onScrollChanged(l, t, oldl, oldt);
	}

	public OnBottomReachedListener getOnBottomReachedListener() {
		return mListener;
	}

	public void setOnBottomReachedListener(OnBottomReachedListener listener) {
		mListener = listener;
	}

	public interface OnBottomReachedListener {

		void onBottomReached();

	}
}
