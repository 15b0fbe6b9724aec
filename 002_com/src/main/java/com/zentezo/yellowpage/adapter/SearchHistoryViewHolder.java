/*
 * Caches the logo, text, add-content layout and add-content icon views of one history row, plus
 * the adapter that built it.
 */
package com.zentezo.yellowpage.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SearchHistoryViewHolder {
	final SearchHistoryListAdapter adapter;
	ImageView logoView;
	TextView historyView;
	LinearLayout addContentLayout;
	ImageView addContentView;	

	SearchHistoryViewHolder(SearchHistoryListAdapter adapter) {
		this.adapter = adapter;
	}
}
