package com.lanrobex.office.widget;

import android.content.Context;

/**
 * The scroller of the document views (scroll, fling, spring back at the edges): Android's own.
 */
public class OverScroller extends android.widget.OverScroller {

	public OverScroller(Context context) {
		// Only the Context constructor is offered; all behaviour is the platform's.
		super(context);
	}
}
