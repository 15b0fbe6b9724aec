/*
 * Draws a row of WordToolItems as a rounded bar above a given y position and turns touches on it
 * into item clicks. setMenuItems fills the row, offset places and centres it, onDraw paints it,
 * and onTouchEvent pairs a down and an up on the same item before calling the listener with that
 * item's index. Touch points are shifted by the WordView's scroll, so every rectangle here is in
 * the WordView's content coordinates.
 */
package com.lanrobex.office.word.ui.contextmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.office.word.view.WordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按屏幕菜单容器
 */

public class WordContextMenu extends View {
    public static final String MENU_TAG = "WordContextMenu";
    private static final int MENU_PADDING = 3;
    private static final int MENU_R = 5;
    public OnWordContextMenuItemClickListener mWordContextMenuItemClickListener;
    private List<ToolItem.WordToolItem> childs = new ArrayList<ToolItem.WordToolItem>();
    private Paint mPaint = new Paint();
    private int mLayoutHeight = 60;
    private WordView mWordView;
    private int mViewWidth = 0;
    private int mTop = 0;
    private Rect mDrawRect = new Rect();
    /**
     * Item under the last ACTION_DOWN; a click needs the up to land on this same item.
     */
    private ToolItem.WordToolItem mSelectedMenuItemDown = null;
    private ToolItem.WordToolItem mSelectedMenuItemUp = null;
    public WordContextMenu(Context context, WordView wordView) {
        super(context);
        mWordView = wordView;
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF2E2F34"));
        mPaint.setAntiAlias(true);
    }

    /**
     * Replaces the items; each gets its position as index, and only the final one is flagged last
     * so it draws no divider.
     */
    public void setMenuItems(String[] lables){
        childs.clear();
        for (String lable : lables) {
            new ToolItem.WordToolItem(lable).addToList(childs);
        }
        if (!childs.isEmpty()) {
            childs.get(childs.size() - 1).setLast(true);
        }
    }

    /**
     * Puts the bar's bottom 10 px above top and spans the WordView's layout width before centring
     * the items; with top 500 the bar covers y 430 to 490.
     */
    public void offset(int top) {
        mTop = top - mLayoutHeight - 10;
        mViewWidth =  mWordView.getLayoutWidth(false);
        mDrawRect = new Rect(0, mTop, mViewWidth, mTop + mLayoutHeight);
        onLayout(true,0,mTop,mViewWidth,mTop + mLayoutHeight);
    }


    public Rect getDrawRect() {
        return mDrawRect;
    }

    public boolean visible() {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * Lays the items end to end from x 0, then shifts each one by half the leftover width using
     * integer division; a width of 720 with items 100, 80 and 80 wide gives a shift of 230.
     * mDrawRect then shrinks to just the items. A width of zero or less leaves items and mDrawRect
     * as they were.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int t = mTop, b = t + mLayoutHeight;
        int totalWidth = (right - left);
        int contentWidth = 0;
        if (totalWidth > 0) {
            for (ToolItem.WordToolItem child : childs) {
                child.onLayout(changed, contentWidth, t, right, b);
                contentWidth += child.getWidth();
            }
            float offset = (totalWidth - contentWidth) / 2;
            for (ToolItem.WordToolItem child : childs) {
                child.offset((int)offset,0);
            }
            mDrawRect.set((int)offset, mTop, (int)offset + contentWidth, mTop + mLayoutHeight);

            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean retVal = false;
        if (visible()) {
            // Adding the WordView's scroll maps the touch into the same coordinates as the item
            // rectangles.
            int x = (int) (mWordView.getScrollX() + ev.getX()), y = (int) (mWordView.getScrollY() + ev.getY());
            // Touches outside the bar, and any action other than down, move or up, return false.
            if (mDrawRect.contains(x, y)) {
                int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        retVal =  onItemDown(x, y);
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        retVal = true;
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        retVal = onItemUp(x, y);
                    }
                    break;
                }
            }

        }
        return retVal;
    }

    /**
     * Every item resets to normal, and if several contain the point the last one wins. A click
     * fires only when it is the item from the down; both trackers are cleared either way.
     */
    private boolean onItemUp(int x, int y) {
        boolean retVal = false;
        for (ToolItem.WordToolItem child : childs) {
            ToolItem.WordToolItem selectedItem = child.onItemUp(x, y);
            if (selectedItem != null) {
                mSelectedMenuItemUp = selectedItem;
            }
        }

        if (mSelectedMenuItemUp != null) {
            mWordView.invalidate();
            if (mSelectedMenuItemUp == mSelectedMenuItemDown) {
                onItemClick(mSelectedMenuItemUp);
                retVal = true;
            }
        }

        mSelectedMenuItemDown = null;
        mSelectedMenuItemUp = null;
        return retVal;
    }

    private void onItemClick(ToolItem.WordToolItem selectedItem) {
        int index = selectedItem.getIndex();
        if (mWordContextMenuItemClickListener != null) {
            mWordContextMenuItemClickListener.onItemClick(selectedItem,index);
        }
    }

    /**
     * Marks the item under the point pressed and the rest normal, and consumes the down only if an
     * item was hit.
     */
    private boolean onItemDown(int x, int y) {
        boolean retVal = false;
        for (ToolItem.WordToolItem child : childs) {
            ToolItem.WordToolItem selectedItem = child.onItemDown(x, y);
            if (selectedItem != null) {
                mSelectedMenuItemDown = selectedItem;
            }
        }
        if (mSelectedMenuItemDown != null) {
            mWordView.invalidate();
            retVal = true;
        }
        return retVal;
    }

    /**
     * The background is the items' rectangle grown by 3 px on each side, with corner radius 5.
     */
    protected void onDraw(Canvas canvas) {
        if (mDrawRect != null && !mDrawRect.isEmpty()) {
            Rect r = new Rect(mDrawRect);
            r.left -= MENU_PADDING;
            r.top -= MENU_PADDING;
            r.right += MENU_PADDING;
            r.bottom += MENU_PADDING;

            canvas.drawRoundRect(new RectF(r), MENU_R, MENU_R, mPaint);
        }
        for (ToolItem.WordToolItem child : childs) {
            child.draw(canvas);
        }
        super.onDraw(canvas);
    }

    public boolean  empty(){
        return childs.isEmpty();
    }

    public void  setOnWordContextMenuItemClickListener(OnWordContextMenuItemClickListener wordContextMenuItemClickListener){
        mWordContextMenuItemClickListener = wordContextMenuItemClickListener;
    }

    public interface OnWordContextMenuItemClickListener{
        void onItemClick(ToolItem selectedItem,int index);
    }
}
