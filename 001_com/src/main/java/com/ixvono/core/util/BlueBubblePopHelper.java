/*
 * Shows a tip bubble from a layout and places it in a parent the caller supplies, positioned from
 * an anchor view's on-screen location. showPop inflates the bubble, makes its close control call
 * hidePop, computes x/y in layoutViews, and writes them into the root's AbsoluteLayout params once
 * the root is attached. changeTip reuses the anchor, handler and root saved by the last showPop to
 * re-measure after the text changes. An optional LocationXYHandler can move the triangle, set
 * content margins and adjust the final coordinates.
 */
package com.ixvono.core.util;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.cmic.module_base.R;

public class BlueBubblePopHelper {

    private View mAnchorView;

    private TextView mTvTip;

    private OnDismissListener mOnDismissListener;

    /**
     * Current bubble root; it stays set after hidePop, so isShowing relies on its visibility.
     */
    private View mRootView;

    private LocationXYHandler mLocationXYHandler;


    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * 使用 DOWN 方向的布局显示气泡
     *
     * @param msg
     * @param anchor
     * @param parent
     * @param handler
     */
    public void showPop(String msg, View anchor, ViewGroup parent, LocationXYHandler handler) {
        showPop(Direction.DOWN, msg, anchor, parent, handler);
    }

    /**
     * Acts only while the bubble is visible, re-measuring with the new text so x/y follow the new
     * size.
     */
    public void changeTip(String s) {
        if (isShowing()) {
            mTvTip.setText(s);
            int[] location = new int[2];
            mAnchorView.getLocationOnScreen(location);
            int[] xy = layoutViews(mAnchorView, mLocationXYHandler, location[1]);

            ViewGroup.LayoutParams rootViewLayoutParams = mRootView.getLayoutParams();
            if (rootViewLayoutParams instanceof AbsoluteLayout.LayoutParams) {
                ((AbsoluteLayout.LayoutParams) rootViewLayoutParams).x = xy[0];
                ((AbsoluteLayout.LayoutParams) rootViewLayoutParams).y = xy[1];
            }
        }
    }

    private void showPop(Direction direction, String msg, View anchor, ViewGroup parent, LocationXYHandler handler) {
        mLocationXYHandler = handler;
        mAnchorView = anchor;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int layoutRes;
        if (direction == Direction.DOWN) {
            layoutRes = R.layout.item_blue_pop_window;
        } else {
            layoutRes = R.layout.item_blue_pop_up_window;
        }
        Context context = anchor.getContext();
        // Inflated without a parent, so the root has no layout params until addView gives it the
        // parent's defaults; that is why x/y are written only after attaching.
        mRootView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        mRootView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
            }
        });
        mTvTip = mRootView.findViewById(R.id.tv_pop_content);
        mTvTip.setText(msg);

        int[] xy = layoutViews(anchor, handler, location[1]);

        // Clears every existing child of the parent, so a parent holds at most one bubble from
        // this path.
        parent.removeAllViews();
        parent.addView(mRootView);


        ViewGroup.LayoutParams rootViewLayoutParams = mRootView.getLayoutParams();
        if (rootViewLayoutParams instanceof AbsoluteLayout.LayoutParams) {
            ((AbsoluteLayout.LayoutParams) rootViewLayoutParams).x = xy[0];
            ((AbsoluteLayout.LayoutParams) rootViewLayoutParams).y = xy[1];
        }

    }

    /**
     * 计算xy
     *
     * @param anchor
     * @param handler
     */
    private int[] layoutViews(View anchor, LocationXYHandler handler, int anchorY) {
        View viewCorner = mRootView.findViewById(R.id.iv_down);
        ViewGroup.LayoutParams params = viewCorner.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            if (handler != null) {
                handler.onHandlerTriangleLocation((ConstraintLayout) mRootView, (ConstraintLayout.LayoutParams) params, anchor);
            }
        }

        View msgContainer = mRootView.findViewById(R.id.rl_content);
        ViewGroup.LayoutParams msgContainerParams = msgContainer.getLayoutParams();
        if (msgContainerParams instanceof ConstraintLayout.LayoutParams) {
            // Margins are left, top, right, bottom, and stay zero unless the handler fills them
            // in.
            int[] margins = {0, 0, 0, 0};
            if (handler != null) {
                handler.contentMargin(margins);
            }

            ((ConstraintLayout.LayoutParams) msgContainerParams).setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        // Unspecified measure specs let the bubble take its content size, which the next lines
        // read.
        mRootView.measure(0, 0);

        DisplayMetrics displayMetrics = anchor.getResources().getDisplayMetrics();
        // Right-aligns the bubble to the screen width: a screen 1080 wide and a bubble 400 wide
        // give x 680.
        int centerX = (displayMetrics.widthPixels-mRootView.getMeasuredWidth());
        // Places the bubble directly above the anchor: an anchor top of 900 and a bubble height of
        // 200 give y 700.
        int centerY = anchorY - mRootView.getMeasuredHeight();


        int[] xy = {centerX, centerY};
        if (handler != null) {
            // The handler may overwrite the array in place to move the bubble.
            handler.onHandlerXY(mRootView, xy);
        }
        return xy;
    }

    public boolean isShowing() {
        return mRootView != null && mRootView.getVisibility() == View.VISIBLE;
    }

    public void hidePop() {
        if (mRootView != null) {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
            // Visibility is set before removal, so isShowing reports false even if the parent is
            // not a ViewGroup.
            mRootView.setVisibility(View.GONE);
            if (mRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
    }

    public interface LocationXYHandler {
        void onHandlerXY(View bubbleView, int[] xy);

        void onHandlerTriangleLocation(ConstraintLayout bubbleView, ConstraintLayout.LayoutParams params, View anchor);

        void contentMargin(int[] margins);
    }

    public enum Direction {
        UP, DOWN
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
