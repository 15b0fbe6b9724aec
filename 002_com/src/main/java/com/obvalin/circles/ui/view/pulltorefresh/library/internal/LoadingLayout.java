package com.obvalin.circles.ui.view.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase.Orientation;

/**
 * The header or footer of a pull-to-refresh view: its image and the last-updated label.
 */
public abstract class LoadingLayout extends LinearLayout {

    protected final ImageView mHeaderImage;
    private final TextView mLabel;
    protected final Mode mMode;
    protected final Orientation mScrollDirection;

    /**
     * mode and scrollDirection are kept for subclasses. The layout starts GONE, and
     * PullToRefreshBase shows it while refreshing.
     */
    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        setGravity(Gravity.CENTER);
        mHeaderImage = new ImageView(context);
        mLabel = new TextView(context);
        addView(mHeaderImage);
        addView(mLabel);
        setVisibility(GONE);
    }

    public void setLoadingDrawable(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
        // The subclass is told only after the drawable is in place. A null drawable is passed on
        // too.
        onLoadingDrawableSet(drawable);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLabel.setText(label);
    }

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);
}
