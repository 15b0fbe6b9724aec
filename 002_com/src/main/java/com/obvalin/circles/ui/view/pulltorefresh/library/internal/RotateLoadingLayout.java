package com.obvalin.circles.ui.view.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase.Orientation;

/**
 * A loading layout whose image turns while it is shown.
 */
public class RotateLoadingLayout extends LoadingLayout {

    private final Animation mRotateAnimation;

    public RotateLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // Two turns about the image's centre every 1.2 s, at an even speed, repeated until
        // cleared.
        mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(1200);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        // A null drawable stops the turning. A new drawable doesn't restart it; that waits for the
        // next showing.
        if (imageDrawable == null) {
            mHeaderImage.clearAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The super constructor's setVisibility(GONE) calls this before the animation field is
        // assigned, so it can be null here.
        if (mRotateAnimation == null) {
            return;
        }
        // isShown also needs every ancestor visible and the view attached, so nothing turns out of
        // sight. changedView may be an ancestor.
        if (visibility == VISIBLE && isShown()) {
            mHeaderImage.startAnimation(mRotateAnimation);
        } else {
            mHeaderImage.clearAnimation();
        }
    }
}
