package com.chinamobile.rcs.contacts.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll view of the detail and settings screens: its child can be pulled past the
 * edges and springs back (animation), and a host that implements OnScrollChangeListener hears its
 * scrolling, as AspScrollTwoFade does.
 */
public class AspScrollFade extends AspScrollTwoFade {

    /**
     * Adds nothing to AspScrollTwoFade; both constructors go straight to it.
     */
    public AspScrollFade(Context context) {
        super(context);
    }

    public AspScrollFade(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
