package com.obvalin.redpaper.views;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * An entrance animation of a dialog: subclasses add their animators to {@link #animatorSet}.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View target);

    public void playOn(View target) {
        // Every call adds to the same set; setDuration then overrides each child's own duration.
        setAnimation(target);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
