package com.chinamobile.rcs.contacts.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll view of the contact and profile edit forms: its child can be pulled past the
 * edges and springs back (animation), and a host that implements OnScrollChangeListener hears its
 * scrolling, as AspScrollTwoFade does.
 */
public class AspScrollProfileView extends AspScrollTwoFade {

    /**
     * Adds nothing to AspScrollTwoFade; both constructors go straight to it.
     */
    public AspScrollProfileView(Context context) {
        super(context);
    }

    public AspScrollProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
