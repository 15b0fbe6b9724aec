// Stand-in for SwipeRecyclerView's SwipeMenuLayout (library relocated under com.velnonex, not served): a row with its
// content and the left and right menus beside it, dragged sideways to show a menu; a drag past half a menu's width
// leaves it open. The static c tells whether left menus open (the mail list allows them in the inbox only).
package com.velnonex.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeMenuLayout extends SwipeLayout implements a_2 {
    public static boolean c = true;

    private View content;
    private SwipeMenuView leftMenu;
    private SwipeMenuView rightMenu;
    private float downX;
    private int downScroll;
    private boolean dragging;
    private final int touchSlop;

    public SwipeMenuLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setContent(View content, g left, g right, RecyclerView.ViewHolder holder, final b listener) {
        this.content = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, content.getLayoutParams() == null
                ? LayoutParams.WRAP_CONTENT : content.getLayoutParams().height));
        SwipeMenuClickListener clicks = new SwipeMenuClickListener() {
            @Override
            public void onMenuItemClick(MenuCloseable closeable, int adapterPosition, int buttonPosition, int direction) {
                if (listener != null) {
                    listener.a(SwipeMenuLayout.this, adapterPosition, buttonPosition, direction);
                }
            }
        };
        leftMenu = menu(left, 1, holder, clicks);
        rightMenu = menu(right, -1, holder, clicks);
    }

    private SwipeMenuView menu(g items, int direction, RecyclerView.ViewHolder holder, SwipeMenuClickListener clicks) {
        if (items.getMenuItems().isEmpty()) {
            return null;
        }
        SwipeMenuView view = new SwipeMenuView(getContext());
        view.createMenu(items, direction);
        view.setMenuListeners(clicks, this);
        view.setViewHolder(holder);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int width = r - l;
        int height = bottom - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (leftMenu != null) {
            leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, height);
        }
        if (rightMenu != null) {
            rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    @Override
    public void a() {
        close();
    }

    @Override
    public void close() {
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downScroll = getScrollX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int min = leftMenu != null && c ? -leftMenu.getWidth() : 0;
        int max = rightMenu != null ? rightMenu.getWidth() : 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(Math.max(min, Math.min(max, downScroll + (int) (downX - event.getX()))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int x = getScrollX();
                scrollTo(x < 0 && -x > -min / 2 ? min : x > 0 && x > max / 2 ? max : 0, 0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (SwipeMenuView menu : new SwipeMenuView[] {leftMenu, rightMenu}) {
            if (menu != null) {
                menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }
}
