/*
 * Gives a rubber-band effect at the edges of a list nested in a scroll view: when the list cannot
 * scroll further, vertical drags move the inner layout directly by a third of the finger movement,
 * and release or a change of gesture slides it back. dispatchTouchEvent feeds a gesture detector
 * first, whose onScroll stores the latest vertical step and whether the drag is mostly horizontal.
 * The move branch then picks between moving the layout, snapping it back and ordinary scrolling.
 * The normal rectangle holds the layout's bounds from the first moving step and is cleared after
 * each snap back.
 */
package com.chinamobile.rcs.contacts.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

@SuppressLint("DrawAllocation")
public class AspScrollListFade extends ScrollView implements
GestureDetector.OnGestureListener {

	/**
	 * Set in onFinishInflate; the first child must be a LinearLayout, whose own first child may be
	 * the tracked ListView.
	 */
	private View inner; // ==ScrollView 的第1层
	private float y; // 点击时y坐标
	private String TAG = "AspScrollListFade";
	
	/**
	 * 矩形(用于判断动画什么时候开始图片什么时候复位)
	 */
	private Rect normal = new Rect(); 
	
	private Context mContext;
	private OnScrollChangeListener listener;
	private ListView listview;
	private boolean isFadeScrolled = false;
	/**
	 * 是否左右滑动
	 */
	private boolean isLeftOrRight = false;
	/**
	 * 纵向滑动距离
	 */
	private float distanceY = 0;
	/**
	 * 按下时的Y坐标
	 */
	private float detY = 0;
	
	private static final int size = 3;//显示区域高度与手指滑动距离的比例
	
	private GestureDetector mGestureDetector;
	
	public AspScrollListFade(Context context) {  
		super(context);
		init(context);
	}

	public AspScrollListFade(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AspScrollListFade(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onFinishInflate() {
		if(getChildCount()>0){
			inner = getChildAt(0);
			View view = ((LinearLayout)inner).getChildAt(0);
			if(view instanceof ListView){
				listview = (ListView)view;
			}
		}
	}
	
	public boolean canScrollPushUp() {
		boolean result = false;
		if(listview==null) return result;
		// Stricter than a position check: the last child's bottom must equal the list height, e.g.
		// 1200 for a 1200 px list, so a partly hidden last row gives false.
		if (listview.getLastVisiblePosition() + 1 >= listview.getAdapter().getCount()) {
			View view = listview.getChildAt(listview.getChildCount()-1);
			if(view!=null && view.getBottom()==listview.getHeight()){
				result = true;
			}
		}
		return result;
	};
	
	public boolean canScrollPullDown() {
		boolean result = false;
		if(listview==null) return result;
		if (listview.getFirstVisiblePosition()==0) {
			View view = listview.getChildAt(0);
			// A list with no child views counts as being at its top.
			if(view==null) {
				result = true;
			}else{
				Log.e(TAG, "list:"+listview.getFirstVisiblePosition() + " inner:"+view.getTop());
				if(view.getTop()==0){
					result = true;
				}
			}
		}
		return result;
	};
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs first so distanceY and isLeftOrRight already hold this event's values when the
		// switch reads them.
		mGestureDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if(!isLeftOrRight){
				if(distanceY<0){
					Log.e(TAG, "向下拉"+"Inner top:"+inner.getTop()+" distance:"+distanceY + " can pull down"+canScrollPullDown());
					// At the list's top edge the layout itself follows the finger, and the break
					// still passes the event on to the scroll view.
					if(canScrollPullDown()){
						requestDisallowInterceptTouchEvent(false);
						commOnTouchEvent(ev);
						break;
					} 
					if (inner.getTop() != 0 ) {
						if (!canScrollPullDown()) {
							animation();
							requestDisallowInterceptTouchEvent(true);
							return super.dispatchTouchEvent(ev);
						}
						commOnTouchEvent(ev);	
						return true;
					} else {
						requestDisallowInterceptTouchEvent(true);
						return super.dispatchTouchEvent(ev);
					} 
				}else if(distanceY>0){
					if (canScrollPushUp()){
						requestDisallowInterceptTouchEvent(false);
						commOnTouchEvent(ev);
						break;
					}
					if (!canScrollPushUp()) { // 判断是否滑到底部
						animation();
						requestDisallowInterceptTouchEvent(true);
						Log.e(TAG, "向上推 "+inner.getTop()  + "action: action1");
						return super.dispatchTouchEvent(ev);
					} else if (inner.getTop() != 0) {
						commOnTouchEvent(ev);	
						return true;
					} else {
						requestDisallowInterceptTouchEvent(true);
						break;
					}
				}else{
					// No vertical step recorded yet, as right after a press: slide back and keep
					// parents from intercepting.
					animation();
					requestDisallowInterceptTouchEvent(true);
					break;
					
				}
			}else{
				animation();
				requestDisallowInterceptTouchEvent(false);
				break;
			}
		case MotionEvent.ACTION_UP:
			animation();
			break;
		case MotionEvent.ACTION_DOWN:
			// Falls through to default; detY and y, the base of the first move, are stored here.
			detY = ev.getY();
			y = ev.getY();
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public void commOnTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			y = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// dy为偏移值
			float preY = y;// 上次的y坐标
			float nowY = ev.getY(); // 时时y坐标
			// The difference is truncated before dividing, e.g. preY 500 and nowY 520 give -20 / 3
			// = -6, moving the layout 6 px down.
			int deltaY = (int) (preY - nowY) / size;// 滑动距离
			y = nowY; // 滑动后再次赋值
			if (isNeedMove()) {
				// 首次移动时记录原始位置
				if (normal.isEmpty()) {
					// The layout itself does not move on this step; it starts following on the
					// next one.
					normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom()); 
					break;
				}
				// 向上推时顶部不超过0
				int top = inner.getTop() - deltaY;
				if(distanceY>0 && top>0){
					top = 0;
				}
				inner.layout(inner.getLeft(),top, inner.getRight(), inner.getBottom() - deltaY);
			}else{
				MarginLayoutParams mlp = (MarginLayoutParams) inner.getLayoutParams();     
				mlp.setMargins(mlp.leftMargin , mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);    
				inner.setLayoutParams(mlp); 
			}
			break;
		}
	}

	/**
	 * 回缩动画
	 */
	public void animation() {
		// 开启移动动画
		int top = inner.getTop();
		// Needs a displacement of at least size + 1 = 4 px and recorded bounds; a 3 px offset is
		// left in place with normal kept.
		if (Math.abs(top)>=size+1 && !normal.isEmpty()) {
			// The layout is restored immediately below; the translation only changes how it is
			// drawn during the 200 ms.
			TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(),normal.top);
			ta.setDuration(200);
			inner.startAnimation(ta);
			// 设置回到正常的布局位置
			inner.layout(normal.left, normal.top, normal.right, normal.bottom);
			normal.setEmpty();
		}
	}

	/**
	 * 是否需要开启动画 
	 */
	public boolean isNeedAnimation() {
		return inner.getTop() != 0;
	}

	/**
	 * 是否需要移动布局 inner.getMeasuredHeight():获取的是控件的总高度
	 */
	public boolean isNeedMove() {
		// E.g. content measured at 2000 px inside a 1500 px view with no padding is at its bottom
		// when scrollY is 500.
		int offset = inner.getMeasuredHeight() - getMeasuredHeight();
		int scrollY = getScrollY();
		// 0是顶部，后面那个是底部
		return scrollY == 0 || scrollY == offset + getPaddingBottom() + getPaddingTop();
	}
	
	/**
	 * 初始化
	 */
	private void init(Context context) {
		if(context instanceof OnScrollChangeListener){
			this.listener = (OnScrollChangeListener)context;
		}
		this.mContext = context;
		mGestureDetector = new GestureDetector(context, this);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(listener!=null){
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}
	
	public interface OnScrollChangeListener{
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		isFadeScrolled = true;
		// A new gesture starts with no direction, so its first moves take the zero-step branch in
		// dispatchTouchEvent until onScroll fires.
		distanceY = 0;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		isFadeScrolled = true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		this.distanceY = distanceY;
		if(Math.abs(distanceX)>Math.abs(distanceY)){ //左  右
			isLeftOrRight = true;
		}else{
			isLeftOrRight = false;
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
