package com.lanrobex.sdk;

import android.view.View;

/**
 * A document view made by DocumentViewFactory: its controller, the Android view that shows it, and
 * its release.
 */
public interface DocumentView {
	DocumentViewController getController();

	View asView();

	/**
	 * Releases the view; call it once the view is no longer shown.
	 */
	void destroy();
}
