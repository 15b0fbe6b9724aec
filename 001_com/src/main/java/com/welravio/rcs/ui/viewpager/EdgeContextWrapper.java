package com.welravio.rcs.ui.viewpager;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.welravio.rcs.R;

/**
 * The context the older client's pagers are made with (absent from the sources; written from
 * {@link EdgeEffectViewPager}): the given context under a theme that gives the pager's overscroll glow (its edge
 * effects) the client's colour.
 */
public class EdgeContextWrapper extends ContextThemeWrapper {

    public EdgeContextWrapper(Context base) {
        // The theme is applied over the base context's own theme. Views made with this context
        // read its attributes.
        super(base, R.style.EdgeEffectPager);
    }
}
