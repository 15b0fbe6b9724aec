/*
 * Entrance animation: over 700 ms a view fades in during the first third while both axes scale 0.5
 * → 1.05 → 0.95 → 1, overshooting before settling.
 */
package com.obvalin.redpaper.utils;

import android.view.View;

import com.obvalin.redpaper.views.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class BounceEnter extends BaseAnimatorSet {
    public BounceEnter(){
        duration = 700;
    }
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f), 
                ObjectAnimator.ofFloat(view, "scaleX", .5f, 1.05f, .95f, 1), 
                ObjectAnimator.ofFloat(view, "scaleY", .5f, 1.05f, .95f, 1));
    }
}
