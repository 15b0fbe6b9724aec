/*
 * Caches the content layout, logo, name, detail text, icon and divider views of one standard
 * search-result row, plus its adapter.
 */
package com.zentezo.yellowpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SearchResultViewHolder {
	final SearchResultListAdapter adapter;
	RelativeLayout contentLayout;
	ImageView logoView;
	TextView nameView;
	TextView detailView;
	ImageView intoArrowView;
	View lineView;

	SearchResultViewHolder(SearchResultListAdapter adapter) {
		this.adapter = adapter;
	}
}
