/*
 * Drives a collapsing detail header. Vertical drags scroll this layout between 0 and
 * `MAX_MOVE_DIFF` pixels, and as it scrolls the header image shrinks and the company, job and mark
 * texts fade. `onInterceptTouchEvent` takes over a gesture once a vertical move of at least 5 px
 * can still scroll in its direction. `onTouchEvent` then sets the scroll relative to
 * `currScrollY`, the offset saved when the previous gesture ended, and `pullEvent` recomputes
 * scale and alpha from the new scroll. The child views are looked up in `onFinishInflate`, so they
 * are unavailable until inflation completes.
 */
package com.chinamobile.rcs.contacts.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.business.R;

/**
 * Layout that tracks vertical touch moves, scrolls itself and scales the header.
 */
public class ContactScrollView extends LinearLayout {

    private String TAG = "ContactScrollView";
    /**
     * Reference point for move differences; it is updated on down, when intercept starts a drag,
     * and on up or cancel.
     */
    private float mLastMotionY;
    private float mLastMotionX;
    private float mInitialMotionX;
    private float mInitialMotionY;

    private boolean mIsBeingDragged = false;

    private int mTouchSlop;
    /**
     * Scroll offset saved when the last gesture ended. Move targets are computed from it because
     * `onTouchEvent` does not move `mLastMotionY` during a drag, so each diff is the total travel
     * since the reference point.
     */
    private int currScrollY;

    /**
     * Absolute pixel size of the dimension resource; it is both the scroll limit and the divisor
     * for the scale and alpha.
     */
    private float MAX_MOVE_DIFF;

    public ContactScrollView(Context context) {
        this(context, null);
    }

    public ContactScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);

    }

    /**
     * This constructor also calls inflateView, so MAX_MOVE_DIFF is set before the scale and alpha
     * math uses it.
     */
    @SuppressLint("NewApi")
    public ContactScrollView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private Context mContext;
    private ImageView header;
    private TextView company;
    private TextView job;
    private TextView mark;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init(mContext);

    }

    /**
     * Every constructor reaches this, either directly or through the two-argument constructor, so
     * the limit is set before any touch handling.
     */
    private void inflateView(Context context) {
        mContext = context;
        MAX_MOVE_DIFF = Math.abs(mContext.getResources().getDimensionPixelSize(
                R.dimen.contact_detail_max_move_distance));
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        header = (ImageView) findViewById(R.id.contact_detail_header_icon);
        company = (TextView) findViewById(R.id.contact_detail_company);
        job = (TextView) findViewById(R.id.contact_detail_job);
        mark = (TextView) findViewById(R.id.mark_tag);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int y = (int) ev.getY();
        int x = (int) ev.getX();
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                mLastMotionX = x;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float diff, oppositeDiff, absDiff;
                diff = y - mLastMotionY;
                oppositeDiff = x - mLastMotionX;

                absDiff = Math.abs(diff);

                if (diff <= -5.0) {
                    if (getScrollY() < MAX_MOVE_DIFF) {
                        mLastMotionY = y;
                        mLastMotionX = x;
                        mIsBeingDragged = true;
                    } else
                        mIsBeingDragged = false;
                } else if (diff >= 5.0) {
                    if (getScrollY() > 0) {
                        mLastMotionY = y;
                        mLastMotionX = x;
                        mIsBeingDragged = true;
                    } else
                        mIsBeingDragged = false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指离开屏幕，结束拖动
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    /**
     * Scrolls the view while the user drags vertically.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mLastMotionX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:

                final float currY = event.getY();
                final float currentX = event.getX();
                // 往上拉是负数，往下拉是正数
                final float diff, oppositeDiff, absDiff;
                diff = currY - mLastMotionY;
                absDiff = Math.abs(diff);
                oppositeDiff = currentX - mLastMotionX;

                if (diff < -1 && canPullUp()) {
                    float distance = diff;
                    if (distance < -MAX_MOVE_DIFF) {
                        distance = -MAX_MOVE_DIFF; // 当滑动距离超过可控距离（max_distance）后，scrollTo为固定的最大距离。
                    }
                    int distanceTo = (int) -distance + currScrollY;
                    scrollTo(0,
                            distanceTo > MAX_MOVE_DIFF ? (int) (MAX_MOVE_DIFF)
                                    : distanceTo);
                    pullEvent((int) distance); // distance为负数，在pullEvent中会做相应处理。
                }

                else if (diff > 1 && canPullDown()) {
                    float distance = diff;
                    if (distance < 0) {
                        distance = 0;
                    }
                    int distanceTo = (int) -distance + currScrollY;
                    scrollTo(0, distanceTo < 0 ? 0 : distanceTo);
                    pullEvent((int) distance);
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastMotionY = event.getY();
                mLastMotionX = event.getX();
                // Saving the scroll at release lets the next gesture continue from where this one
                // stopped.
                currScrollY = getScrollY();
                break;
        }
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public boolean canPullDown() {
        if (getScrollY() >= 0)
            return true;
        else
            return false;
    }

    public boolean canPullUp() {
        if (getScrollY() <= MAX_MOVE_DIFF)
            return true;
        else
            return false;
    }

    private void pullEvent(int distance) {
        // Scale is (limit − scroll) / limit and alpha is that ratio times 255. For example, with a
        // limit of 300 and a scroll of 150, the scale is 0.5 and the alpha is 127. The upward
        // branch clamps at the low end and the downward branch at the high end. The header stops
        // being clickable once the scale reaches 0. A distance between -1 and 1 changes nothing.
        if (distance < -1) { // 向上拖动，图标逐渐缩小

            float scale = 1 * (MAX_MOVE_DIFF - getScrollY()) / MAX_MOVE_DIFF;
            // 缩放比例不小于0
            if (scale < 0) {
                scale = 0;
            }
            if (scale <= 0)
                header.setClickable(false);
            else
                header.setClickable(true);
            header.setScaleX(scale);
            header.setScaleY(scale);

            // 文本透明度随滑动距离渐变
            int alpha = (int) ((MAX_MOVE_DIFF - getScrollY()) * 255 / MAX_MOVE_DIFF);
            if (alpha < 0) {
                alpha = 0;
            }
            if (company != null)
                company.setTextColor(Color.argb(alpha, 255, 255, 255));
            if (job != null)
                job.setTextColor(Color.argb(alpha, 255, 255, 255));
            if (mark != null)
                mark.setTextColor(Color.argb(alpha, 255, 255, 255));

        } else if (distance > 1) {// 向下拉动，图标逐渐变大
            float scale = 1 * (MAX_MOVE_DIFF - getScrollY()) / MAX_MOVE_DIFF;
            if (scale > 1)
                scale = 1;
            if (scale <= 0)
                header.setClickable(false);
            else
                header.setClickable(true);
            header.setScaleX(scale);
            header.setScaleY(scale);
            int alpha = (int) ((MAX_MOVE_DIFF - getScrollY()) * 255 / MAX_MOVE_DIFF);
            if (alpha > 255) {
                alpha = 255;
            }
            if (company != null)
                company.setTextColor(Color.argb(alpha, 255, 255, 255));
            if (job != null)
                job.setTextColor(Color.argb(alpha, 255, 255, 255));
            if (mark != null)
                mark.setTextColor(Color.argb(alpha, 255, 255, 255));
        }

    }

}
