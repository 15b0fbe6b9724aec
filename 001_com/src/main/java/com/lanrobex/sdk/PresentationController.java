package com.lanrobex.sdk;

/**
 * The controller of a presentation view (DocumentViewFactory.newPresentationView).
 */
public interface PresentationController extends PageViewController {
	void enableTouchEvent(boolean enabled);

	/**
	 * Each setter chooses a flip direction: vertical, horizontal or automatic.
	 */
	void setVerticallyFlipPage();

	void setHorizontallyFlipPage();

	void setAutoDirectionFlipPage();
}
