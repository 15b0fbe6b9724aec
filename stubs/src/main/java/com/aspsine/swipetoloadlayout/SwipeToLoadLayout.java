// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (not on Maven Central): a
// pull-to-refresh container. Its children are the header (the child that is a SwipeTrigger) and
// the content. Pulling the content down while it is at its top moves it; letting go after the
// header's height starts a refresh (header and listener are told), setRefreshing(false) ends it.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private View header;
    private View target;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private int offset;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Header and content are picked here by type and child order. The library finds them by
        // the ids swipe_refresh_header and swipe_target.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeTrigger && header == null) {
                header = child;
            } else if (target == null) {
                target = child;
            }
        }
    }

    public void setRefreshHeaderView(View view) {
        // This only records the view. The library also adds it to the layout and removes the
        // former header.
        header = view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing) {
            return;
        }
        refreshing = refresh;
        if (refresh) {
            if (header instanceof SwipeTrigger) {
                ((SwipeTrigger) header).onRelease();
            }
            if (header instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) header).onRefresh();
            }
            moveTo(headerHeight());
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            if (header instanceof SwipeTrigger) {
                ((SwipeTrigger) header).onComplete();
                ((SwipeTrigger) header).onReset();
            }
            moveTo(0);
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private void moveTo(int y) {
        offset = y;
        if (target != null) {
            target.setTranslationY(y);
        }
        if (header != null) {
            header.setTranslationY(y - headerHeight());
        }
    }

    private boolean canPull() {
        return refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() > downY && canPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!canPull() && offset == 0) {
                    return false;
                }
                if (offset == 0 && header instanceof SwipeTrigger) {
                    ((SwipeTrigger) header).onPrepare();
                }
                int y = (int) Math.max(0, Math.min((ev.getY() - downY) / 2, 2 * headerHeight()));
                moveTo(y);
                if (header instanceof SwipeTrigger) {
                    ((SwipeTrigger) header).onMove(y, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset > 0 && offset >= headerHeight() && headerHeight() > 0) {
                    setRefreshing(true);
                } else if (offset > 0) {
                    if (header instanceof SwipeTrigger) {
                        ((SwipeTrigger) header).onReset();
                    }
                    moveTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
