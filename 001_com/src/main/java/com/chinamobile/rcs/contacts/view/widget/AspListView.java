/*
 * Stretches a header image above a contact list: while the list sits at its top, or is empty,
 * vertical drags go to a scroll listener instead of scrolling the list. A gesture detector records
 * the drag direction in isScrollDown through its onScroll callback, and the list's own scroll
 * callbacks record the scroll state and whether the first row is at the top. onTouchEvent combines
 * these with the header's layout height, compared against the screen width and the height captured
 * at press, to decide whether to report the event or pass it to normal list scrolling. The
 * listener is the hosting Context, used only when it implements AspScrollListener.
 */
package com.chinamobile.rcs.contacts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 头部图片滚动联系人主页,联系人列表
 */
public class AspListView extends ListView implements
        GestureDetector.OnGestureListener, AbsListView.OnScrollListener {

    /**
     * 滚动回调
     */
    private AspSubScrollView.AspScrollListener aspScrollListener;
    /**
     * Filled once in init from the default display; its widthPixels is the largest header height
     * for which downward drags are still reported.
     */
    private DisplayMetrics dm = new DisplayMetrics();

    /**
     * Context
     */
    private Context ctx;

    /**
     * 头部图片
     */
    private ImageView mHeadView;

    /**
     * 手势
     */
    private GestureDetector mGestureDetector;
    /**
     * 是否从顶部开始onInterceptTouchEvent
     */
    private boolean isonInterceptTouchEvent = false;
    /**
     * 默认图片高度
     */
    private int mImageDefHeight = 0;
    /**
     * 像素高度
     */
    private int px = 20;
    /**
     * 向上滚动或者下滚动定义
     */
    private int isScrollDown = 0;
    /**
     * 是否再从顶部
     */
    private boolean isScrollTop = false;

    /**
     * 按下时的Y坐标
     */
    private float lastY = 0;

    /**
     * Latest value from onScrollStateChanged; onTouchEvent handles SCROLL_STATE_TOUCH_SCROLL
     * separately from the idle and fling states.
     */
    private int state;

    private static final int RATIO = 3;

    private int startY;

    public AspListView(Context context) {
        super(context);
        init(context);
    }

    public AspListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AspListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 下拉展现图片的View
     *
     * @param headView View
     */
    public void setImageView(ImageView headView) {
        this.mHeadView = headView;
    }

    /*
     * 初始化
	 */
    public void init(Context context) {
        ctx = context;
        mGestureDetector = new GestureDetector(context, this);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        // Until a touch starts with a header set, the default height equals the screen width.
        mImageDefHeight = dm.widthPixels;
        try {
            // 10 dp converted with the screen density, e.g. 30 px at density 3.0.
            px = AspListView.dip2px(context, 10);
        } catch (Exception e) {
        }
        this.setOnScrollListener(this);
        // Without this, aspScrollListener stays null, and every header branch in onTouchEvent
        // skips the callback but still withholds the event from the list.
        if (ctx instanceof AspSubScrollView.AspScrollListener) {
            aspScrollListener = (AspSubScrollView.AspScrollListener) ctx;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector runs before the switch so isScrollDown reflects this event's movement when
        // the branches read it.
        mGestureDetector.onTouchEvent(ev);
        boolean onTouchEvent = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mHeadView != null) {
                    // Snapshot of the header height at press; the upward branches only report
                    // while the header has grown past this within the same touch.
                    mImageDefHeight = mHeadView.getLayoutParams().height;
                }
                startY = (int) ev.getY(); // 按下时的Y坐标
                lastY = ev.getY();
                // 继续按移动处理
            case MotionEvent.ACTION_MOVE:
                // During a touch scroll the header only takes over when the list is at its top;
                // returning false without calling super keeps the list from scrolling on that
                // event.
                if (state == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (isScrollTop) {
                        if (isScrollDown == -1) { // 向下滚动
                            log("向下滚动");
                            // E.g. on a 1080 px wide screen a 900 px header still receives
                            // downward drags, while one taller than 1080 px lets the list handle
                            // them.
                            if (getImageHeight() <= dm.widthPixels) {
                                if (aspScrollListener != null) {
                                    aspScrollListener.onAspScroll(ev, isScrollDown);
                                }
                                return onTouchEvent;
                            }
                        } else if (isScrollDown == 1) {// 向上滚动
                            log("向上滚动");
                            if (getImageHeight() > mImageDefHeight) {
                                if (aspScrollListener != null) {
                                    aspScrollListener.onAspScroll(ev, isScrollDown);
                                }
                                return onTouchEvent;
                            }
                        } else {
                            // No direction yet: if the header is taller than at press, the event
                            // is reported as an upward drag so the header can shrink back.
                            if (getImageHeight() > mImageDefHeight) {
                                if (getImageHeight() > mImageDefHeight) {
                                    if (aspScrollListener != null) {
                                        aspScrollListener.onAspScroll(ev, 1);
                                    }
                                }
                                return onTouchEvent;
                            }
                        }
                    }
                } else {
                    // Outside a touch scroll the header only takes over for an empty list, and
                    // these branches return true so the event counts as consumed.
                    if (getAdapter() != null && getAdapter().getCount() == 0) {
                        if (isScrollDown == -1) { // 向下滚动
                            if (getImageHeight() <= dm.widthPixels) {
                                if (aspScrollListener != null) {
                                    aspScrollListener.onAspScroll(ev, isScrollDown);
                                }
                                return true;
                            }
                        } else if (isScrollDown == 1) {// 向上滚动
                            if (getImageHeight() > mImageDefHeight) {
                                if (aspScrollListener != null) {
                                    aspScrollListener.onAspScroll(ev, isScrollDown);
                                }
                                return true;
                            }
                        } else {
                            if (getImageHeight() > mImageDefHeight) {
                                if (getImageHeight() > mImageDefHeight) {
                                    if (aspScrollListener != null) {
                                        aspScrollListener.onAspScroll(ev, 1);
                                    }
                                }
                                return true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                startY = 0;
                break;
        }
        log("onTouchEvent");
        // Reached when no header branch returned, including every ACTION_UP.
        onTouchEvent = super.onTouchEvent(ev);
        return onTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        // An empty list is marked as being at its top right away, without waiting for a scroll
        // callback.
        if (getAdapter().getCount() == 0) {
            isScrollTop = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param context 上下文对象
     * @param dpValue 界面元素的 dp 大小
     * @return 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        if (context != null) {
            // Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px; a null context
            // returns the dp value truncated.
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } else {
            return (int) dpValue;
        }
    }

    /**
     * @return 头部图片高度
     */
    public int getImageHeight() {
        int h = 0;
        if (mHeadView != null) {
            // This is the layout-param height, so a header sized MATCH_PARENT or WRAP_CONTENT
            // yields that negative constant rather than a measured size; without a header the
            // result is 0.
            return mHeadView.getLayoutParams().height;
        }
        return h;
    }

    private void log(String tag, String message) {
    }

    /**
     * (非 Javadoc)
     *
     * @param view filds
     * @param firstVisibleItem filds
     * @param visibleItemCount filds
     * @param totalItemCount filds
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView,
     * int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Only item 0 shown with its top edge fully in view counts as the top.
        if (firstVisibleItem == 0 && (view.getChildCount() == 0
                || view.getChildAt(0).getTop() >= view.getPaddingTop())) {
            isScrollTop = true;
        } else {
            isScrollTop = false;
        }
    }

    /**
     * (非 Javadoc)
     *
     * @param view       区域view
     * @param scrollState 滚动状态
     * @see
     * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android
     * .widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        log("", "scrollState:" + scrollState);
        // Stored for the branch choice in onTouchEvent.
        state = scrollState;
    }

    public void log(String mesages) {
        // Writes at error level under the tag rcs.
        Log.e("rcs", mesages);
    }

    /**
     * (非 Javadoc)
     *
     * @param p0 MotionEvent
     * @return boolean
     * @see android.view.GestureDetector.OnGestureListener#onDown
     */
    @Override
    public boolean onDown(MotionEvent p0) {
        return false;
    }

    /**
     * (非 Javadoc) boolean
     *
     * @see android.view.GestureDetector.OnGestureListener#onFling
     */
    @Override
    public boolean onFling(MotionEvent p0, MotionEvent p1, float p2, float p3) {
        return false;
    }

    /**
     * (非 Javadoc) void
     *
     * @see android.view.GestureDetector.OnGestureListener#onLongPress
     */
    @Override
    public void onLongPress(MotionEvent p0) {
    }

    /**
     * (非 Javadoc) boolean
     *
     * @see android.view.GestureDetector.OnGestureListener#onScroll
     */
    @Override
    public boolean onScroll(MotionEvent p0, MotionEvent p1, float p2, float p3) {
        // p3 is the vertical distance since the previous scroll callback, old minus new, so a
        // negative value means the finger moved down; e.g. with px 30, -45 sets -1, while 12
        // leaves the previous direction unchanged.
        if (p3 < 0) {
            if (Math.abs(p3) > px) {
                isScrollDown = -1; // 向下滚动
            }
        } else {
            if (Math.abs(p3) > px) {
                isScrollDown = 1; // 向上滚动
            }
        }
        return false;
    }

    /**
     * (非 Javadoc) void
     *
     * @see android.view.GestureDetector.OnGestureListener#onShowPress
     */
    @Override
    public void onShowPress(MotionEvent p0) {
    }

    /**
     * (非 Javadoc)
     *
     * @param p0 MotionEvent
     * @return boolean
     * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp
     */
    @Override
    public boolean onSingleTapUp(MotionEvent p0) {
        return false;
    }
}
