// Stand-in for the obnofen map SDK's IRefreshListener (not in the source): a layer over the map that follows
// each refresh.
package com.obnofen.internal.driver.view;

public interface IRefreshListener {
	void onRefresh();

	void onPostRefresh();
}
