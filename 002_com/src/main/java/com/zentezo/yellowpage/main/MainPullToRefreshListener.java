/*
 * Pull-to-refresh callback for MainFragment. A pull stops the ad carousel; before Android M, or
 * when storage and phone-state permissions are held, it calls getData. Otherwise it ends the
 * refresh as failed and shows a toast.
 */
package com.zentezo.yellowpage.main;

import android.Manifest;
import android.os.Build;
import android.widget.Toast;

import com.zentezo.yellowpage.pullableview.PullToRefreshLayout;

class MainPullToRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	final MainFragment fragment;

	MainPullToRefreshListener(MainFragment mainFragment) {
		fragment = mainFragment;
	}

	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}

	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

		if (fragment.mAdView != null)
			fragment.mAdView.stopAutoScroll();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			fragment.getData();
		} else {
			if ((fragment.hasGetPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
					&& (fragment.hasGetPermission(Manifest.permission.READ_PHONE_STATE))) {
				fragment.getData();
				// Location is asked for again only on refreshes after the first load, not while
				// isInitAll is set.
				if (!fragment.isInitAll) {
					fragment.requireLocPermission();
				}
			} else {
				if (fragment.pullToRefreshView != null) {
					fragment.pullToRefreshView.refreshFinish(1);
				}
				Toast.makeText(fragment.mContext, "未获取到SD卡或手机状态权限，请手动开启~", Toast.LENGTH_LONG).show();
			}
		}
	}
}
