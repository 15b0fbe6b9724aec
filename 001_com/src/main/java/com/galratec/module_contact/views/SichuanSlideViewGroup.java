package com.galratec.module_contact.views;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;

/**
 * The Sichuan contacts screen's two panes: the group list slides over the member list
 * (a SlidingPaneLayout; its PanelSlideListener reports the slide).
 */
public class SichuanSlideViewGroup extends SlidingPaneLayout {

    /**
     * All three constructors only forward to SlidingPaneLayout. The two-argument one is the one
     * LayoutInflater calls for XML.
     */
    public SichuanSlideViewGroup(Context context) {
        super(context);
    }

    public SichuanSlideViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SichuanSlideViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
