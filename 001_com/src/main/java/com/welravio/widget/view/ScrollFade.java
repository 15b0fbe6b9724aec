/*
 * Extends ScrollView so that, when its content sits at the top or bottom scroll edge, a vertical
 * drag moves the first child by a quarter of the finger's travel, and releasing springs it back
 * with a 200 ms translate animation. onInterceptTouchEvent takes over a gesture once one vertical
 * step exceeds 10 px. onTouchEvent then passes each event to commOnTouchEvent, which moves the
 * child, before the normal scroll handling runs. The field y is shared by both paths as the last
 * seen finger position, and the rect normal holds the child's resting bounds while it is
 * displaced. Scroll changes are forwarded to the context when it implements ScrollChangeListener.
 */
package com.welravio.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 卷动渐变
 *
 */
@SuppressLint("DrawAllocation")
public class ScrollFade extends ScrollView implements GestureDetector.OnGestureListener {
    private static String TAG = "AspSscrollFade";

    /** 获取Y坐标 */
    private float y;
    /** 内部子控件的正常布局位置 */
    private Rect normal = new Rect();
    /**
     * First child, assigned only in onFinishInflate; while it is null, touches skip the drag and
     * spring-back handling.
     */
    private View inner;

    /**
     * Divisor applied to finger travel, so a 40 px move becomes a 10 px shift of the child.
     */
    private static final int size = 4;

    public static boolean mIsScroll = false;

    public static interface  ScrollChangeListener{
        public void scrolled(int left,int top,int oldleft,int oldtop);
    }

    /**
     * Set in init only when the context implements ScrollChangeListener; otherwise scroll changes
     * are not forwarded.
     */
    private ScrollChangeListener listener;
    private Context mContext;

    /**
     * Direction of the last move that passed the 10 px test in onInterceptTouchEvent: push when
     * the finger moved up, pull when it moved down.
     */
    public boolean mIsPull = false;
    public boolean mIsPush = false;

    private GestureDetector mGestureDetector;

    /**
     *
     * @param context
     */
    public ScrollFade(Context context) {
        super(context);
        init(context);
        Log.d(TAG,"AspScrollFade 3");
    }

    /**
     *
     * @param context
     * @param attrs
     */
    public ScrollFade(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ScrollFade(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector's callbacks all return false or do nothing, and its result is not used
        // here.
        mGestureDetector.onTouchEvent(e);
        Log.d(TAG, "OnTouchEvent()|Father -> " + e.getAction() + ", inner = " + inner);
        if (inner == null) {
            return super.onTouchEvent(e);
        } else {
            commOnTouchEvent(e);
        }

        // Even while the child is being dragged, the event also reaches ScrollView, and its result
        // is what this method returns.
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Any exception raised while dispatching is printed and the event is reported as not
    	// handled, instead of being thrown on.
    	try {
            return super.dispatchTouchEvent(ev);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        Log.d(TAG, "onInterceptTouchEvent()|Father");
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "DispatchTouchEvent()|Father -> " + e.getAction()
                        + ", y = " + y);
                // Records the down position so the first move is measured from it.
                y = e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onInterceptTouchEvent|Father, MotionEvent.ACTION_MOVE, mIsPush=" + mIsPush + ", mIsPull="+ mIsPull);
                final float preV = y;
                float nowY = e.getY();
                // Positive when the finger moves up. Because y advances on every move below the
                // threshold, the 10 px test applies to the step between consecutive events, not to
                // the total distance; when it intercepts, y keeps its previous value, so
                // commOnTouchEvent measures from there.
                int deltaY = (int) (preV - nowY);
                Log.d(TAG, "onInterceptTouchEvent|Father, MotionEvent.ACTION_MOVE,"
                        + " preY = " + preV + ", nowY = " + nowY + ", deltaY="+ deltaY + ",(Math.abs(deltaY) > 10 = " + (Math.abs(deltaY) > 10));
                if (Math.abs(deltaY) > 10) {
                    if (deltaY > 0) {
                    	mIsPush = true;
                    	mIsPull = false;
                        if (mIsPush) {
                            Log.d(TAG, "onInterceptTouchEvent|Father, MotionEvent.ACTION_MOVE, mIsBottom");
                            return true;
                        }
                    }
                    else if (deltaY < 0){
                    	mIsPush = false;
                    	mIsPull = true;
                        if (mIsPull) {
                            Log.d(TAG, "onInterceptTouchEvent|Father, MotionEvent.ACTION_MOVE, mIsTop");
                            return true;
                        }
                    }
                }
                y = nowY;
                break;
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onFinishInflate() {
        // 获取第一个子控件

        Log.d(TAG,"inner's = " + inner);
        if (inner != null)
            Log.d(TAG,"inner's id = " + inner.getId());

        // Only the first child is tracked, since a ScrollView hosts a single direct child.
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
    }

    // 公共手指触摸事件
    public void commOnTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                // 手指松开.
                // 是否需要动画
                if (isNeedAnimation()) {
                    // 开启动画
                    animation();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                Log.d(TAG,"mIsScroll = "+ mIsScroll);
                final float preY = y;// 上次记录的y坐标
                float nowY = ev.getY();// 移动中的y坐标
                // The cast to int happens before the division by size, so a move from 400 to 360
                // gives 40 / 4 = 10, and a 3 px move gives 0.
                int deltaY = (int) (preY - nowY) / size;// 滑动距离
                y = nowY;
                Log.d(TAG,"commOnTouchEvent|Father， y= " + y + ", nowY = " + nowY + ", deltaY = " + deltaY + ", isNeedMove = " + isNeedMove() );
                Log.d(TAG,"...................... normal.isEmpty()= " + normal.isEmpty());
                if(isNeedMove()) {
                    // The first move at an edge only saves the resting bounds and does not shift
                    // the child; shifting starts with the next move.
                    if (normal.isEmpty()) {
                        // 保存正常的布局位置
                        normal.set(inner.getLeft(), inner.getTop(),
                                inner.getRight(), inner.getBottom());
                        break;
                    }
                    // Top and bottom both move by deltaY, so the child keeps its height while it
                    // slides.
                    int yy = inner.getTop() - deltaY;
                    // 移动控件
                    inner.layout(inner.getLeft(), yy, inner.getRight(), inner
                            .getBottom()
                            - deltaY);
                }

                break;
            default:
                break;
        }
    }

    // 开启动画移动
    public void animation() {
        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(),
                normal.top);
        // The animation starts before the child is laid back at its resting bounds. normal is then
        // emptied, so later releases skip the animation until a new drag saves the bounds again.
        ta.setDuration(200);
        inner.startAnimation(ta);
        // 设置回到正常的布局位置
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        normal.setEmpty();
    }

    // 是否需要开启动画
    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    // 是否需要移动布局
    public boolean isNeedMove() {
        // offset is the largest scroll position. With a 1500 px child in a 1000 px view and no
        // padding, moving is allowed at scrollY 0 and at 500.
        int offset = inner.getHeight() - getHeight();
        int scrollX = getScrollY();
        // 0是顶部，后面那个是底部
        return scrollX == 0 || scrollX == offset+ getPaddingBottom() + getPaddingTop();
    }

    private void init(Context context) {
        if(context instanceof ScrollChangeListener)
            listener = (ScrollChangeListener) context;
        mContext = context;
        mGestureDetector = new GestureDetector(context, this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(listener != null)
            listener.scrolled(l, t, oldl, oldt);
    }

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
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
