/*
 * A ScrollView that lets its first child be dragged past its resting place with a damped pull and
 * then slides it back with a short translate animation. Each touch first goes through a
 * GestureDetector whose onScroll stores the latest vertical step and whether the gesture is mostly
 * horizontal. dispatchTouchEvent then reads those fields and asks the contact list inside whether
 * it can still scroll. From that it either shifts the child through commOnTouchEvent or restores
 * it through animation. The rect normal holds the child's resting bounds from the first shifted
 * move until the restore, and is empty otherwise.
 */
package com.chinamobile.rcs.contacts.view.widget;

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
import android.widget.ListView;
import android.widget.ScrollView;

import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.view.ContactListView;
import com.welravio.rcs.business.R;

@SuppressLint("DrawAllocation")
public class AspAnimationLayout extends ScrollView implements GestureDetector.OnGestureListener {

    /**
     * Divisor that damps the drag: a 30 px finger move shifts the child by only 10 px.
     */
    private static final int size = 3;
    /**
     * 第一个子视图
     */
    private View inner;

    /**
     * 上一次触摸的Y值，用于在移动时计算移动距离
     */
    private float y;

    /**
     * 保存子视图正常的布局位置
     */
    private Rect normal = new Rect();

    private float detY = 0;
    /**
     * Latest vertical step reported by onScroll: positive when the finger moved up, negative when
     * it moved down. It is replaced on each step, not summed.
     */
    private float distance = 0;

    private boolean isUp = false;
    private boolean isDown = false;

    /**
     * True when the latest scroll step was more horizontal than vertical; it makes
     * dispatchTouchEvent restore the child and lets onInterceptTouchEvent intercept.
     */
    private boolean isLeftOrRight = false;

    /**
     * Found by id after inflation; its scroll limits decide whether a vertical drag moves the list
     * or shifts the child.
     */
    private ContactListView listview;

    private float interceptY = 0;

    private GestureDetector mGestureDetector;

    private Context mContext;

    private MotionEvent lastMotion;

    /**
     * The Context, when it implements the interface; it receives every scroll change of this view.
     */
    private OnScrollChangeListener listener;

    public interface OnScrollChangeListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public AspAnimationLayout(Context context) {
        super(context);
        init(context);
    }

    public AspAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AspAnimationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 根据 XML 生成视图工作完成.该函数在生成视图的最后调用，在所有子视图添加完之后.
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
        // The cast needs the view with this id to be a ContactListView, and it must exist before
        // the first touch reaches dispatchTouchEvent.
        listview = (ContactListView) findViewById(R.id.contact_list_view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.e("vivotest", "AspAnimationLayout dispatchTouchEvent");
        // The detector must run before the switch, so that distance and isLeftOrRight already
        // describe this very move.
        mGestureDetector.onTouchEvent(ev);// 通过onScroll记录滑动方向
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            detY = ev.getY();
            listview.getInderBarView().restInsideTouch();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!isLeftOrRight) {
                AspListViewFade absListView = (AspListViewFade) listview.getListView();
                // Finger moving down. If the list reports canScrollPullDown, the move also goes to
                // commOnTouchEvent; a child already at top 0 is left alone and ancestors are asked
                // not to intercept.
                if (distance < 0) {
                    if (absListView.canScrollPullDown()) {
                        requestDisallowInterceptTouchEvent(false);
                        commOnTouchEvent(ev);
                    } else if (inner.getTop() == 0) {
                        requestDisallowInterceptTouchEvent(true);
                        return super.dispatchTouchEvent(ev);
                    } else {
                        if (absListView.canScrollPullDown()) {
                            commOnTouchEvent(ev);
                            return true;
                        } else {
                            // The child is displaced and the list cannot pull, so it snaps back to
                            // normal.
                            animation();
                            requestDisallowInterceptTouchEvent(true);
                            return super.dispatchTouchEvent(ev);
                        }
                    }

                } else if (distance > 0) {
                    // Finger moving up, mirrored: the move goes to commOnTouchEvent while the list
                    // reports canScrollPushUp.
                    if (absListView.canScrollPushUp()) {
                        requestDisallowInterceptTouchEvent(false);
                        commOnTouchEvent(ev);
                    } else if (absListView.canScrollPushUp()) {
                        if (inner.getTop() != 0) {
                            commOnTouchEvent(ev);
                            return true;
                        } else {
                            requestDisallowInterceptTouchEvent(true);
                            return super.dispatchTouchEvent(ev);
                        }
                    } else {// 头部滚动条不滚动，则其原先位置还原
                        animation();
                        requestDisallowInterceptTouchEvent(true);
                        return super.dispatchTouchEvent(ev);
                    }
                } else {
                    // Zero step, as before any onScroll in a gesture: the child is restored and
                    // ancestors are kept from intercepting.
                    Log.e("rcs", "其他事件");
                    animation();
                    requestDisallowInterceptTouchEvent(true);
                }
            } else {
                // Horizontal gesture: the child is restored and ancestors may intercept, so a
                // sideways swipe can be taken above this layout.
                Log.e("rcs", "左右滑动");
                animation();
                requestDisallowInterceptTouchEvent(false);
            }
            break;
        case MotionEvent.ACTION_UP:
            // On lift the child always returns to rest, whichever path the moves took.
            animation();

            break;
        }

        return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Both ScrollView and the horizontal flag must agree, so a vertical drag is never
        // intercepted here.
        return super.onInterceptTouchEvent(ev) && isLeftOrRight;// 仅在左右滑动时拦截触摸事件
    }

    /**
     * 触摸事件
     * 
     * @param ev
     */
    public void commOnTouchEvent(MotionEvent ev) {
        // In this class it is called only for ACTION_MOVE, so y holds the previous move's
        // position, or 0 before any move.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            y = ev.getY();
            break;
        case MotionEvent.ACTION_UP:
            if (isNeedAnimation()) {
                animation();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            final float preY = y;
            float nowY = ev.getY();
            // The cast applies before the division, so it truncates toward zero: preY 300 and nowY
            // 331 give -31 / 3 = -10, moving the child 10 px down.
            int deltaY = (int) (preY - nowY) / size;

            // Updated even when the child does not move, so each step is measured from the last
            // move, not from the gesture start.
            y = nowY;

            if (isNeedMove()) {
                // The first qualifying move only records the resting bounds; that also keeps a
                // stale y from jumping the child.
                if (normal.isEmpty()) {
                    // 保存正常的布局位置
                    normal.set(inner.getLeft(), inner.getTop(), inner.getRight(),
                            inner.getBottom());
                } else {
                    inner.layout(inner.getLeft(), inner.getTop() - deltaY, inner.getRight(),
                            inner.getBottom() - deltaY);
                }

            }
            break;
        default:
            break;
        }
    }

    /**
     * 开启动画移动
     */
    public void animation() {

        // A child at top 0 is at rest, so only the saved bounds are cleared.
        if (inner.getTop() == 0) {
            normal.setEmpty();
        } else {
            // 开启移动动画
            TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
            ta.setDuration(200);
            inner.startAnimation(ta);

            // 设置回到正常的布局位置
            inner.layout(normal.left, normal.top, normal.right, normal.bottom);
            normal.setEmpty();
        }

    }

    /**
     * 是否需要开启动画
     * 
     * @return
     */
    public boolean isNeedAnimation() {
        // A non-empty normal means the child has been shifted since the last restore.
        return !normal.isEmpty();
    }

    /**
     * 是否可以上拉 判断ListView的边界，滚动条的边界
     * 
     * @return
     */
    public boolean isCanPull() {
        ListView curListView = listview.getListView();
        int scrollY = curListView.getScrollY();
        View child = curListView.getChildAt(0);
        int firstChildTop = 0;
        if (null != child) {
            firstChildTop = child.getTop();
        }
        // An empty list has no first child, so firstChildTop stays 0 and it counts as pullable.
        return firstChildTop == 0 || scrollY == 0;
    }

    /**
     * 是否可以下滑（始终返回false）
     * 
     * @return
     */
    public boolean isCanPush() {
        ListView curListView = listview.getListView();
        int firstChildTop = curListView.getChildAt(0).getScrollY();
        View child = curListView.getChildAt(0);
        return false;
    }

    /**
     * 判断是否需要移动位置
     * 
     * @return
     */
    public boolean isNeedMove() {
        // Example: child 1200 px, this view 800 px, no padding, offset 400; moving is allowed only
        // when the list's scrollY is 0 or 400.
        int offset = inner.getHeight() - getHeight();
        int scrollY = listview.getListView().getScrollY();

        // 0是顶部，后面那个是底部

        if (scrollY == 0 || scrollY == offset + getPaddingBottom() + getPaddingTop()) {
            return true;
        }
        return false;
    }

    private void init(Context context) {
        if (context instanceof OnScrollChangeListener) {
            this.listener = (OnScrollChangeListener) context;
        }
        this.mContext = context;
        // This view is the detector's listener, so onScroll feeds the direction fields.
        mGestureDetector = new GestureDetector(context, this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null)
            listener.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        distance = distanceY;
        // A tie between the two axes counts as vertical.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            isLeftOrRight = true;
        } else {
            isLeftOrRight = false;
        }
        // A zero vertical step counts as up.
        if (distanceY < 0) {
            isDown = true;
            isUp = false;
        } else {
            isDown = false;
            isUp = true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Only when the flag is set, the list is enabled and handed the event that ended the tap.
        if (ContactAccessor.IsVivoY29L) {
            AspListViewFade curListView = (AspListViewFade) listview.getListView();// 消费掉这个次点击
            curListView.setEnabled(true);
            curListView.dispatchTouchEvent(e);
        }
        return false;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
