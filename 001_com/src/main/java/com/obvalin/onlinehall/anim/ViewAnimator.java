package com.obvalin.onlinehall.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 视图动画：ViewAnimator.animate(view).fadeIn().duration(ms).start()
 */
public final class ViewAnimator {
    private final View view;
    private final AnimatorSet animatorSet = new AnimatorSet();
    private ObjectAnimator fade;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /** 透明度从 0 到 1 */
    public ViewAnimator fadeIn() {
        // Starts at alpha 0, so a view already visible first vanishes, then fades back in.
        fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        return this;
    }

    public ViewAnimator duration(long millis) {
        // The duration applies to every animator in the set, over their own durations.
        animatorSet.setDuration(millis);
        return this;
    }

    public void start() {
        // Without fadeIn the set starts empty and nothing moves.
        if (fade != null) {
            animatorSet.play(fade);
        }
        animatorSet.start();
    }
}
