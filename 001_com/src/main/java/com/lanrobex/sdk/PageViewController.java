package com.lanrobex.sdk;

/**
 * A controller of a document shown page by page; pages count from 1.
 */
public interface PageViewController extends DocumentViewController {
	interface PageChangedListener {
		/**
		 * Pages count from 1 here too; the listener may throw.
		 */
		void onPageChanged(int page) throws Exception;
	}

	int getPageCount();

	int getCurrentPage();

	boolean nextPage();

	boolean prevPage();

	/**
	 * page counts from 1 up to getPageCount.
	 */
	boolean gotoPage(int page);

	/** Returns the listener that was set before. */
	PageChangedListener setPageChangedListener(PageChangedListener listener);

}
