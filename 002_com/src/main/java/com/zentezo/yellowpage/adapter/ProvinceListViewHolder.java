/*
 * Holds the province name view and line view found in one inflated row, plus the adapter that made
 * it.
 */
package com.zentezo.yellowpage.adapter;

import android.view.View;
import android.widget.TextView;

class ProvinceListViewHolder {
	final ProvinceListAdapter adapter;
	TextView provinceTextView;
	View lineView;

	ProvinceListViewHolder(ProvinceListAdapter adapter) {
		this.adapter = adapter;
	}
}
