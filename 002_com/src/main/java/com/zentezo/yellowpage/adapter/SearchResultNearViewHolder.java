/*
 * Caches the views of one nearby search-result row, including its distance text, plus the
 * SearchResultListAdapter that created it.
 */
package com.zentezo.yellowpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SearchResultNearViewHolder {
	final SearchResultListAdapter adapter;
	RelativeLayout contentLayout;
	ImageView logoView;
	TextView nameView;
	TextView detailView;
	TextView nearView;
	ImageView intoArrowView;
	View lineView;

	SearchResultNearViewHolder(SearchResultListAdapter adapter) {
		this.adapter = adapter;
	}
}
