/*
 * Implements a ScrollView whose single child can be dragged past its top or bottom with a damped
 * rubber-band effect and then slid back with a short translate animation, coordinated with a
 * conversation ListView found inside it. A GestureDetector fed from dispatchTouchEvent records the
 * latest vertical scroll distance and whether the gesture is mostly horizontal. dispatchTouchEvent
 * then combines that direction with canScrollPullDown or canScrollPushUp on the list to decide
 * whether commOnTouchEvent shifts the child or the event passes through unchanged. The rect normal
 * holds the child's resting bounds from the first drag step until animation() restores them.
 * Scroll changes are forwarded to the Context when it implements ScrollListener.
 */
package com.welravio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.ScrollView;

import com.welravio.rcs.R;

@SuppressLint("DrawAllocation") public class ScrollListFade extends ScrollView
        implements GestureDetector.OnGestureListener
{
    /**
     * First child, captured in onFinishInflate; every touch path dereferences it, so the view must
     * have a child before touches arrive.
     */
    private View inner;

    /**
     * Last touch Y used by commOnTouchEvent to compute the step between moves; reset on each down.
     */
    private float y;

    /**
     * Resting bounds of inner, filled on the first qualifying drag step and emptied by
     * animation(); an empty rect means no drag offset has been recorded.
     */
    private Rect normal = new Rect();

    private boolean isFadeScrolled = false;

    private boolean isLeftOrRight = false; // 判断手势移动的方向，上下为false，左右为true

    /**
     * Copy of the latest onScroll distanceY: positive when the finger moved up, negative when it
     * moved down, zero after onDown until the first scroll of the gesture.
     */
    private float distanceY = 0;

    private float detY = 0;

    /**
     * 手势的滑动
     */
    private GestureDetector mGestureDetector;

    /**
     * Stays null if no ListView with the conversation id is found, in which case both can-scroll
     * checks return false.
     */
    private ListView listview;

    /**
     * Receives every scroll change of this view, with the new and the previous scroll offsets.
     */
    public interface ScrollListener
    {
        void onScrolled(int dx, int dy, int oldx, int oldy);
    }

    private ScrollListener listener;

    private Context mContext;

    /**
     * Each constructor ends in init, which creates the GestureDetector that dispatchTouchEvent
     * calls unconditionally.
     */
    public ScrollListFade(Context context)
    {
        super(context);
        init(context);
    }

    public ScrollListFade(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public ScrollListFade(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Children exist only after inflation finishes, so the child and the list are looked up here;
     * the id lookup searches this view's whole subtree.
     */
    @Override
    protected void onFinishInflate()
    {
        if (getChildCount() > 0)
        {
            inner = getChildAt(0);

            // 获取list控件
            View list = findViewById(R.id.lv_conversation_list);
            if (list instanceof ListView)
            {
                listview = (ListView) list;
            }
        }
    }

    // ListView存在且已显示到最后一项时才允许页面上移
    public boolean canScrollPushUp()
    {
        // True once the last item is visible, e.g. 10 items with last visible index 9 gives 9 + 1
        // >= 10; the list must have an adapter set or this throws.
        return (listview != null && listview.getLastVisiblePosition() + 1 >= listview.getAdapter().getCount());
    }

    // ListView存在且第一项已位于顶部时才允许页面下移
    public boolean canScrollPullDown()
    {
        // True only when position 0 is first visible and either the list has no child views or the
        // top row's top edge is exactly 0, so a partly scrolled first row returns false.
        boolean canScroll = false;
        if (listview != null && listview.getFirstVisiblePosition() == 0)
        {
            View topChildView = listview.getChildAt(0);
            if (null == topChildView)
            {
                canScroll = true;

            } else
            {
                Log.e("rcs", "list:" + listview.getFirstVisiblePosition() + " inner:" + topChildView.getTop());
                if (topChildView.getTop() == 0)
                {
                    canScroll = true;
                }
            }
        }

        return canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // The detector sees the event first, so onDown and onScroll have already updated distanceY
        // and isLeftOrRight for this same event when the switch reads them.
        mGestureDetector.onTouchEvent(event);

        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            detY = event.getY();
            y = event.getY();
            break;

        case MotionEvent.ACTION_MOVE:

            if (!isLeftOrRight)// 上下移动
            {
                // Finger moving down: the page itself may be dragged only once the list is at its
                // very top.
                if (distanceY < 0)// 滑动到顶部 ,需要判断是否list中的第一个item是否已滑动到顶部
                {
                    Log.e("rcs", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdInner top:" + inner.getTop()
                            + " distance:" + distanceY + " can pull down" + canScrollPullDown());

                    if (canScrollPullDown())
                    {
                        // Parents may intercept again; after the child is shifted the event still
                        // falls through to super, so the list also receives it.
                        requestDisallowInterceptTouchEvent(false);
                        commOnTouchEvent(event);
                    } else if (inner.getTop() != 0)
                    {
                        if (!canScrollPullDown())
                        {
                            if (isNeedAnimation())
                            {
                                animation();
                            }

                            requestDisallowInterceptTouchEvent(true);
                            return super.dispatchTouchEvent(event);
                        }

                        commOnTouchEvent(event);
                        return true;
                    } else
                    {
                        requestDisallowInterceptTouchEvent(true);
                        return super.dispatchTouchEvent(event);
                    }

                } else if (distanceY > 0)// 滑动到底部
                {
                    if (canScrollPushUp())
                    {
                        commOnTouchEvent(event);
                    } else if (!canScrollPushUp())
                    {
                        if (isNeedAnimation())
                        {
                            animation();
                        }

                        requestDisallowInterceptTouchEvent(true);
                        return super.dispatchTouchEvent(event);
                    } else
                    {
                        if (inner.getTop() != 0)
                        {
                            commOnTouchEvent(event);
                            return true;
                        } else
                        {
                            requestDisallowInterceptTouchEvent(true);
                            return super.dispatchTouchEvent(event);
                        }
                    }

                } else
                {
                    if (isNeedAnimation())
                    {
                        animation();
                    }

                    requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(event);
                }

            } else
            // 左右移动
            {
                // Horizontal gesture: restore the child and allow ancestors to intercept so they
                // can claim the sideways drag.
                if (isNeedAnimation())
                {
                    animation();
                }

                requestDisallowInterceptTouchEvent(false);
            }

            break;

        case MotionEvent.ACTION_UP:
            // On release any remaining offset is slid back.
            if (isNeedAnimation())
            {
                animation();
            }
            break;

        }

        return super.dispatchTouchEvent(event);

    }

    public void commOnTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            y = ev.getY();
            break;

        case MotionEvent.ACTION_MOVE:
            final float preY = y;
            float nowY = ev.getY();
            // The cast truncates the finger travel before dividing, giving a third of it, e.g.
            // preY 500 and nowY 440 gives 60 / 3 = 20, so the child moves 20 px up.
            final int deltaY = (int) (preY - nowY) / 3;
            // 滚动
            y = nowY;
            // Only upward steps larger than 20 are skipped; downward steps are negative and always
            // pass.
            if (deltaY <= 20)
            {
                Log.d(getClass().getSimpleName(), "preY: " + preY + " nowY: " + nowY + "　deltaY：　" + deltaY);
                // Dragging the child happens only when the ScrollView sits at its top or bottom
                // scroll limit.
                if (isNeedMove())
                {
                    // The first qualifying step only records the resting bounds; later steps shift
                    // the child.
                    if (!normal.isEmpty())
                    {
                        int top = inner.getTop() - deltaY;
                        // While the finger moves up, a positive top is clamped to 0, e.g. top 30
                        // with step 10 becomes 0 rather than 20.
                        if (distanceY > 0 && top > 0)// 向上拉动时top不超过0
                        {
                            top = 0;
                        }

                        // Moves the child by relayout alone, leaving its layout params untouched.
                        inner.layout(inner.getLeft(), top, inner.getRight(), inner.getBottom() - deltaY);

                        return;

                    } else
                    {
                        normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());

                    }

                } else
                {
                    MarginLayoutParams mlp = (MarginLayoutParams) inner.getLayoutParams();
                    mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                    inner.setLayoutParams(mlp);
                }
            }
            break;
        }
    }

    /**
     * 回缩动画
     */
    public void animation()
    {
        // Offsets under 4 px are left as they are and normal stays filled, e.g. a top of -3 does
        // nothing.
        if (Math.abs(inner.getTop()) >= 4)
        {
            // The child is laid out at its resting bounds at once while the 200 ms animation draws
            // it sliding from the old top to normal.top.
            TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
            ta.setDuration(200);
            inner.startAnimation(ta);
            inner.layout(normal.left, normal.top, normal.right, normal.bottom);
            // Clearing normal makes the next drag record fresh resting bounds, and zeroing
            // distanceY drops the old direction.
            normal.setEmpty();

            distanceY = 0;
            detY = 0;

        }
    }

    /**
     * 是否需要回缩动画
     */
    public boolean isNeedAnimation()
    {
        // Any nonzero top means the child is displaced from its resting position.
        return (inner.getTop() != 0);
    }

    /**
     * 是否需要移动布局
     */
    public boolean isNeedMove()
    {
        // offset is the maximum scroll range, e.g. child 1500 px, view 1000 px and no padding
        // gives true only at scrollY 0 or 500.
        int offset = inner.getMeasuredHeight() - getMeasuredHeight();
        int scrollY = getScrollY();
        return (scrollY == 0 || scrollY == offset + getPaddingBottom() + getPaddingTop());
    }

    private void init(Context context)
    {
        // A hosting Context that implements ScrollListener is notified of every scroll change.
        if (context instanceof ScrollListener)
        {
            listener = (ScrollListener) context;
        }

        mContext = context;
        mGestureDetector = new GestureDetector(context, this);
    }

    @Override
    protected void onScrollChanged(int dx, int dy, int oldx, int oldy)
    {
        if (listener != null)
        {
            listener.onScrolled(dx, dy, oldx, oldy);
        }
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // A new gesture starts with no vertical direction; dispatchTouchEvent ignores the
        // detector's return values.
        isFadeScrolled = true;
        distanceY = 0;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // The parameter shadows the field, hence the explicit this.
        this.distanceY = distanceY;
        // Ties between the two distances count as vertical.
        if (Math.abs(distanceX) > Math.abs(distanceY))
        {
            isLeftOrRight = true;
        } else
        {
            isLeftOrRight = false;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        isFadeScrolled = true;

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {

        return false;
    }
}
