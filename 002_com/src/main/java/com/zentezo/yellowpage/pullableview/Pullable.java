package com.zentezo.yellowpage.pullableview;

/**
 * A content view inside PullToRefreshLayout that tells whether it can be pulled down (at its top) or up (at its
 * bottom).
 */
public interface Pullable {
	/**
	 * True at the top of the content, where pulling down refreshes.
	 */
	boolean canPullDown();

	boolean canPullUp();
}
