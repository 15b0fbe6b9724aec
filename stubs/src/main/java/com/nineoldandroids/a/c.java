// Stand-in for NineOldAndroids' AnimatorSet under its obfuscated name (com.nineoldandroids.a.c):
// hands on to the served library's com.nineoldandroids.animation.AnimatorSet.
package com.nineoldandroids.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public class c extends a_2 {

    private final AnimatorSet set = new AnimatorSet();

    /** Its interpolator (setInterpolator). */
    public void a(Interpolator interpolator) {
        set.setInterpolator(interpolator);
    }

    /** The delay before it starts (setStartDelay). */
    public void b(long delay) {
        set.setStartDelay(delay);
    }

    /** Plays the animators together (playTogether). */
    public void a(a_2... animators) {
        Animator[] items = new Animator[animators.length];
        for (int n = 0; n < animators.length; n++) {
            items[n] = animators[n].animator();
        }
        set.playTogether(items);
    }

    @Override
    Animator animator() {
        return set;
    }
}
