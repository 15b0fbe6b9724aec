package com.lanrobex.sdk;

import android.content.Context;

import com.lanrobex.office.PageClickListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a document into its view and moves, zooms and scrolls it. checkEncrypted comes first: it
 * opens the file and says whether loadFile needs a password.
 */
public interface DocumentViewController {
	interface PageScrollListener {
		/**
		 * finished tells whether the scroll has come to an end.
		 */
		void onPageScolled(boolean finished);
	}

	interface PageScaleListener {
		void onPageScaleChanged();
	}

	/**
	 * Call one of these before loadFile: it opens the document and returns whether a password is
	 * needed.
	 */
	boolean checkEncrypted(File file) throws IOException;

	boolean checkEncrypted(InputStream inputStream, boolean returnXOption) throws IOException;

	boolean checkEncrypted(InputStream inputStream, boolean returnXOption, Context context) throws IOException;

	/**
	 * Progress and the outcome, including a wrong password, go to the listener.
	 */
	void loadFile(String password, LoadListener listener);

	void stopLoading();

	void setPinchZoomEnabled(boolean enabled);

	void zoomIn();

	void zoomOut();

	void goToTop();

	void goToBottom();

	int getScrollX();

	int getScrollY();

	int getMaxScrollX();

	int getMaxScrollY();

	void scrollTo(int x, int y, boolean instant);

	void setBackgroundColor(int color);

	void setPageScrollListener(PageScrollListener listener);

	void setPageScaleListener(PageScaleListener listener);

	void setPageClickListener(PageClickListener listener);
}
