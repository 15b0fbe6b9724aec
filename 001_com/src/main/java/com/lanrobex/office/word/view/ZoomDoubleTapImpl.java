/*
 * Double-tap strategy that enters ScaleEndRendPendding status, then zooms the view to
 * WordViewImpl.DEFAULT_SCALE.
 */
package com.lanrobex.office.word.view;

import android.view.MotionEvent;

public class ZoomDoubleTapImpl implements DoubleTapStrategy{

	@Override
	public void doAction(MotionEvent e, WordViewImplBase v) {
		v.enterStatus(WordView.WordOperationStatus.ScaleEndRendPendding);
		v.zoom(WordViewImpl.DEFAULT_SCALE);
	}

}
