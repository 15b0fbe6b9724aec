/*
 * A ScrollView whose single LinearLayout child gets a pull-down header inserted at its top once
 * inflation finishes. Layout shifts the child up by the header's height so the header starts
 * hidden. Moves of more than 10 px are intercepted and passed to commOnTouchEvent. While the view
 * is scrolled to either edge, that method drags the child at a quarter of finger speed. On release
 * it may notify the refresh listener and then animates the child back. The methods share the
 * `normal` rectangle, which marks an active drag, along with the last finger y and the header
 * height.
 */
package cn.com.prirevan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.com.prirevan.R;
import cn.com.prirevan.listener.PullToRefreshListener;

public class ScrollViewLinearLayout extends ScrollView{
	private static final String TAG= "online.ScrollViewLinearLayout";
	
	private Context context;
	/**
	 * Divisor applied to finger movement, so a 40 px finger move shifts the content 10 px.
	 */
	private static final int size = 4;
	// List shows the current view
	private View inner;
	// Record the finger press
	private float y;
	// Rectangular original position
	private Rect normal = new Rect();
	private float lastX;
	private float lastY;
	//下拉刷新头文件
    private ViewGroup mHeaderWrapperViewGroup;
    private int refreshLayoutHeight;
    //下拉刷新监听器
    private PullToRefreshListener pullToRefreshListener;
    /**
     * Ensures the header height is read only at the first layout that has a child.
     */
    private boolean isLayout = false;
    
    public ScrollViewLinearLayout(Context context) {
    	this(context, null);
        Log.e(TAG, "ScrollViewLinearLayout1");
    }
	public ScrollViewLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
        Log.e(TAG, "ScrollViewLinearLayout2");
	}
	
	public ScrollViewLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
        Log.e(TAG, "ScrollViewLinearLayout3");
	}
	/**
     * 设置下拉刷新头部监听器
     *
     * @param pullToRefreshListener
     */
    public void setOnLinePullToRefreshListener(PullToRefreshListener pullToRefreshListener) {
        this.pullToRefreshListener = pullToRefreshListener;
    }
    /**
     *
     * 初始化View
     */
    private void initViews() {
    	// Because a root is passed, inflate attaches the header to the new FrameLayout and returns
    	// that FrameLayout, which then becomes the wrapper added to the child. The child must be a
    	// LinearLayout or the cast fails.
    	mHeaderWrapperViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.business_pulldown_view_headerview,new FrameLayout(context));
    	((LinearLayout)inner).addView(mHeaderWrapperViewGroup, 0);
    }
    /**
     * 根据 XML 生成视图工作完成.该函数在生成视图的最后调用，
     * 在所有子视图添加完之后. 即使子类覆盖了 onFinishInflate 方法，也应该调用父类的方法，使该方法得以执行.
     */
    protected void onFinishInflate() {
    	Log.i(TAG, "onFinishInflate");
        if (getChildCount() > 0) {
            inner = getChildAt(0);
            initViews();
        }
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		 if (inner == null) {
			 return;
		 }
		 if (!isLayout) {
            refreshLayoutHeight = mHeaderWrapperViewGroup.getMeasuredHeight();
            isLayout = true;          
        }
		 Log.i(TAG, "onLayout refreshLayoutHeight="+refreshLayoutHeight+"t="+t);
		 // Placing the child's top at minus the header height hides the header above the viewport;
		 // with a 120 px header the top sits at -120.
		 inner.layout(l, -refreshLayoutHeight, r, b);
	}
	
	//需要实现方法有三
	/**
	 * 用来拦截 MotionEvent事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastX = event.getX();
			lastY = event.getY();
			result = false;
			Log.d(TAG, "onInterceptTouchEvent---MotionEvent.ACTION_DOWN--lastX:" + lastX + "--lastY:" + lastY);
		}
		break;
		case MotionEvent.ACTION_MOVE: {
			float mCurrentX = event.getX();
			float mCurrentY = event.getY();
			int distanceX = (int) (mCurrentX - lastX);
			int distanceY = (int) (mCurrentY - lastY);
			// The distance is truncated, so dx 6 and dy 9 give sqrt(117), about 10.8, which
			// becomes 10 and is not intercepted.
			int distanceLimit = (int) (Math.sqrt(distanceX * distanceX + distanceY * distanceY));
			if(distanceLimit > 10) {
				result = true;
			} else {
				result = false;
			}
			Log.d(TAG, "onInterceptTouchEvent---MotionEvent.ACTION_MOVE" + "--distanceX:" + distanceX + "distanceY:" + distanceY);
		}
		break;
	
		// Falls through to default without a break, which has no further effect.
		case MotionEvent.ACTION_UP: {
			result = false;
		}
	
		default:
		break;
		}
		Log.d(TAG, "onInterceptTouchEvent:result" + result);
	
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.d(TAG, "onTouchEvent");
		if (inner == null) {
			return false;
		} else {
			commOnTouchEvent(ev);
		}
	
		// The event still reaches ScrollView so normal scrolling continues alongside the drag.
		return super.onTouchEvent(ev);
	}
	/**
	 * 触摸事件
	 * 
	 * @param event
	 */
	public void commOnTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// The rebound runs only when a drag actually moved past its first recorded event; the
			// refresh listener fires only when the content was pulled down past the header.
			if (isNeedAnimation()) {
				Log.d(TAG, "commOnTouchEvent:MotionEvent.ACTION_UP");
				//通知刷新监听器
				if(pullToRefreshListener!=null && inner.getTop() - normal.top >= refreshLayoutHeight){
					pullToRefreshListener.onRefresh();
				}
				animation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i(TAG, "inner.getTop="+inner.getTop());	
			final float preY = y;
			float nowY = event.getY();
			/**
			 * size=4 表示拉的速度为手指移动速度的四分之一
			 */
			int deltaY = (int) (preY - nowY) / size;
			y = nowY;
			if (isNeedMove()) {
				// The first qualifying move only records the baseline and returns without
				// shifting. The now non-empty rectangle also enables the release animation.
				if (normal.isEmpty()) {
					normal.set(inner.getLeft(), inner.getTop(), inner.getRight(),inner.getBottom());
				return;
				}
				int oldT = inner.getTop();
				// Top and bottom move together, so a downward finger move gives a negative deltaY
				// and lowers the child.
				inner.layout(inner.getLeft(),oldT- deltaY, inner.getRight(),inner.getBottom()- deltaY);
			}
			Log.d(TAG, "commOnTouchEvent:MotionEvent.ACTION_MOVE");
			break;
		case MotionEvent.ACTION_DOWN:
			y = event.getY();
			Log.d(TAG, "commOnTouchEvent:MotionEvent.ACTION_DOWN");
		default:
		break;
		}
	}
	/**
	 * 回缩动画
	 */
	public void animation() {
		//手指上拉多少 翻译动画从当前高度再向上翻译多少
		int oldT = inner.getTop()+refreshLayoutHeight;
		//正常情况下高度
		int newT = normal.top+refreshLayoutHeight;
		TranslateAnimation ta = new TranslateAnimation(0, 0, oldT, newT);
		Log.i(TAG, "normal.top"+normal.top+"refreshLayoutHeight="+refreshLayoutHeight+"inner.getTop()="+inner.getTop());
	    ta.setDuration(200);	
		inner.startAnimation(ta);
		inner.layout(normal.left, normal.top, normal.right, normal.bottom);
		// Emptying the baseline ends the drag, so the next release skips the animation until a new
		// move records a fresh baseline.
		normal.setEmpty();
	}
	/**
	 * 是否需要动画效果
	 * 
	 * @return
	 */
	public boolean isNeedAnimation() {
		return !normal.isEmpty();
	} 
	/**
	 * 是否需要跟随移动
	 * 
	 * @return
	 */
	public boolean isNeedMove() {
		// This is the maximum scroll position, so dragging happens only at the top or bottom edge.
		int offset = inner.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if (scrollY == 0 || scrollY == offset) {
			return true;
		}
		return false;
	}
}
