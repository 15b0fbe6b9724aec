/*
 * Callback that takes a scroll-finished flag; the shared empty instance does nothing, for callers
 * that need no listener.
 */
package com.lanrobex.office.view;

public interface ViewScrollListener
{
	public void postViewScrolled(boolean scrollFinished);

	public static final ViewScrollListener EMPTY_VIEW_SCROLL_LISTENER = new ViewScrollListener()
	{
		@Override
		public void postViewScrolled(boolean scrollFinished)
		{
		}
	};
}
