package com.obvalin.circles.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count shown over a corner of another view (its target). The target is wrapped in a
 * FrameLayout in its parent so that the badge can lie over it. It starts hidden.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mBadgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // 4dp in pixels: on a density of 2.0 the padding is 8px and the corner radius 16px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        mBackground.setCornerRadius(pad * 2);
        mBackground.setColor(Color.RED);
        setBackground(mBackground);
        setVisibility(GONE);
        // The container takes the target's index and layout params, so the target keeps its place
        // and size in the parent. The target itself is re-added with default params. Without a
        // ViewGroup parent the badge is never attached.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, lp);
            container.addView(target);
            container.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            applyPosition();
        }
    }

    public void setBadgePosition(int position) {
        mBadgePosition = position;
        applyPosition();
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void applyPosition() {
        // Positions apply only inside the wrapping FrameLayout; before wrapping, this returns
        // without change.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (mBadgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            // Unknown values fall back to top right, the same as the default.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // Setting the params again makes the new gravity take effect.
        setLayoutParams(lp);
    }
}
