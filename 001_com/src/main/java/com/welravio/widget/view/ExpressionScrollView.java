/*
 * Gives the single inflated child of a horizontal scroll view an elastic pull at either scroll end
 * and reports wide swipes to a listener. dispatchTouchEvent passes each event to commOnTouchEvent
 * before normal scrolling, but only if a child existed at inflation. At either limit, a move
 * shifts the child by half the finger delta and saves its resting bounds in normal. Up or cancel
 * lays the child back at those bounds and clears normal. A swipe of more than 20 px calls the
 * listener, which must be set first.
 */
package com.welravio.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class ExpressionScrollView extends HorizontalScrollView {
	private View inner;
	private float x;
	private Rect normal = new Rect();
	private float mToutchDownx;
	private FreshExpressionListener mFreshExpressionSvListener;

	public ExpressionScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnFreshExpressionSvListener(FreshExpressionListener freshExpressionSvLIstener){
		mFreshExpressionSvListener=freshExpressionSvLIstener;
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked; with none, inner stays null and touch handling is
		// skipped.
		if (getChildCount() > 0) {
			inner = getChildAt(0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (inner != null) {
			commOnTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void commOnTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = ev.getX();
			mToutchDownx=x;
			break;
		case MotionEvent.ACTION_UP:// 松开
		case MotionEvent.ACTION_CANCEL:
			if (isNeedAnimation()) {
				animation();
			}
			// Down at 100 and up at 125 gives 25 > 20, so the listener fires.
			if(Math.abs(ev.getX()-mToutchDownx)>20){
				mFreshExpressionSvListener.OnFreshExpressionSv();				
			}
			break;
		case MotionEvent.ACTION_MOVE:// 快速滑动时，有可能屏蔽action_down.当手指按在屏幕上，一直没有松开，会产生一系列的ACTION_MOVE事件，即使移动距离很小，所以需要加以判断。
			final float preX = x;
			float nowX = ev.getX();
			// A finger moving from 200 to 180 gives 20, positive when moving left.
			int dealtX = (int) (preX - nowX);
			scrollBy(0, dealtX);
			x = nowX;
			if (isNeedMove()) {
				// Bounds are saved only on the first shifting move, so they stay the resting
				// position.
				if (normal.isEmpty()) {
					normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
				}
				// With dealtX 20, the child's left and right move by -10, following the finger at
				// half speed.
				inner.layout(inner.getLeft() - dealtX / 2, inner.getTop(), inner.getRight() - dealtX / 2,
						inner.getBottom());
			}
			break;
		default:
			break;
		}
	}

	// 开启动画移动
	public void animation() {

		// 开启动画
		TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(), normal.top);

		ta.setDuration(200);
		inner.startAnimation(ta);
		// Keeps the saved left edge but uses the child's current width.
		if (inner.getWidth() != normal.right - normal.left) {
			Log.d("ExpressionScroll", "width changed old:" + (normal.right - normal.left) + ", new:" + inner.getWidth());
			normal.right = inner.getWidth() + normal.left;
		}
		inner.layout(normal.left, normal.top, normal.right, normal.bottom);
		// Clearing normal makes isNeedAnimation false until the next shift.
		normal.setEmpty();
	}

	// 是否需要开启动画
	public boolean isNeedAnimation() {
		return !normal.isEmpty();
	}

	// 是否需要移动布局
	public boolean isNeedMove() {
		// offset is the largest scroll value: a 1000 px child in a 400 px view gives 600, so true
		// at 0 or 600.
		int offset = inner.getMeasuredWidth() - getWidth();
		int x = getScrollX();
		// 0是最左端，后面那个是最右端
		if (x == 0 || x == offset) {
			return true;
		}
		return false;
	}

/**
 * Callback for a swipe wider than 20 px.
 */
public interface FreshExpressionListener{
    	
    	public void OnFreshExpressionSv();
}
}
