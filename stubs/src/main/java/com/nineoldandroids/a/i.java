// Stand-in for NineOldAndroids' ObjectAnimator under its obfuscated name (com.nineoldandroids.a.i):
// hands on to the served library's com.nineoldandroids.animation.ObjectAnimator.
package com.nineoldandroids.a;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class i extends a_2 {

    private final ObjectAnimator animator;

    private i(ObjectAnimator animator) {
        this.animator = animator;
    }

    /** Animates the named float property of target through the values (ofFloat). */
    public static i a(Object target, String propertyName, float... values) {
        return new i(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /** Its duration (setDuration). */
    public i b(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** How many times it repeats (setRepeatCount). */
    public void a(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    @Override
    Animator animator() {
        return animator;
    }
}
