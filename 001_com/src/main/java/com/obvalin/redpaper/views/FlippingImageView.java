package com.obvalin.redpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The grab button's coin image, which turns while the grab request runs.
 */
public class FlippingImageView extends ImageView {
    public FlippingImageView(Context context) {
        super(context);
    }

    public FlippingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the image round and round until the view is hidden or the animation cleared. */
    public void startAnimation() {
        // The pivot is the view's centre, so the coin spins in place.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(600);
        // Linear and endless: 600 ms per turn, with no pause between turns, until cleared.
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        // Calls View.startAnimation(Animation); this no-argument overload only builds the
        // rotation.
        startAnimation(turn);
    }
}
