/*
 * Caches the text view of one search-hot cell and the adapter that made it.
 */
package com.zentezo.yellowpage.adapter;

import android.widget.TextView;

class SearchHotViewHolder {
	final SearchHotListAdapter adapter;
	TextView nameView;
	
	SearchHotViewHolder(SearchHotListAdapter adapter) {
		this.adapter = adapter;
	}
}
