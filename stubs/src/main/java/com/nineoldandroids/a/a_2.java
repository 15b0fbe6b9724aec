// Stand-in for NineOldAndroids' Animator under its obfuscated name (com.nineoldandroids.a.a_2):
// hands on to the served library's com.nineoldandroids.animation.Animator.
package com.nineoldandroids.a;

import com.nineoldandroids.animation.Animator;

public abstract class a_2 {

    /** The served animator that this one stands for. */
    abstract Animator animator();

    /** Starts it (start). */
    public void a() {
        animator().start();
    }

    /** Stops it where it is (cancel). */
    public void c() {
        animator().cancel();
    }
}
