package com.lanrobex.office.powerpoint;

/**
 * Decides and follows the scaling of a view by a pinch.
 */
public interface MultiTouchScaleListener {

	/** Whether the view may take this scaling. */
	boolean isValidateScaling(float scaling);

	/**
	 * Follows a scaling of the pinch; isValidateScaling decides whether the view may take it.
	 */
	void onMultiTouchScaling(float scaling);
}
