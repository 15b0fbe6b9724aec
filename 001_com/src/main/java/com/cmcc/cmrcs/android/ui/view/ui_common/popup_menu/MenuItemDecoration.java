package com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/** The divider drawn between the items of a float menu's list. */
public class MenuItemDecoration extends DividerItemDecoration {

    public MenuItemDecoration(Context context, int orientation) {
        // Adds nothing: the support divider, drawn along the given orientation.
        super(context, orientation);
    }
}
