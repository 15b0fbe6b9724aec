package com.lanrobex.office.word.view;

import android.view.MotionEvent;

/**
 * What a double tap on the Word view does: select the text around it (the default) or zoom.
 */
public interface DoubleTapStrategy {

	/**
	 * Shared instances, created once when the interface loads.
	 */
	DoubleTapStrategy defaultImpl = new SelectSurroundingTextDoubleTapImpl();

	DoubleTapStrategy zoomDoubleTapImpl = new ZoomDoubleTapImpl();

	void doAction(MotionEvent e, WordViewImplBase v);
}
