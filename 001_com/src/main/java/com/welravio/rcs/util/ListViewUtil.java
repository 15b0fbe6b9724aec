/*
 * Sets a ListView's height to the sum of all its rows plus the dividers between them, so every row
 * fits without scrolling.
 */
package com.welravio.rcs.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {

	/**
	 * 根据所有列表项的高度动态设置ListView的高度
	 */
	public static void setListHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() == 0) {
			return;
		}
		int totalHeight = 0;
		for (int i=0, len=listAdapter.getCount(); i<len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) is an UNSPECIFIED spec, which gives each row its natural height; three
			// 40-pixel rows with 2-pixel dividers total 124.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()-1));
		listView.setLayoutParams(params);
	}
}
