/*
 * Caches the content layout, name, dial icon, number and line views of one more-results row, plus
 * the adapter that built it.
 */
package com.zentezo.yellowpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SearchResultMoreViewHolder {
	final SearchResultMoreListAdapter adapter;
	RelativeLayout contentLayout;
	TextView nameView;
	ImageView dialView;
	TextView numberView;
	View lineView;
	View verticallineView;

	SearchResultMoreViewHolder(SearchResultMoreListAdapter adapter) {
		this.adapter = adapter;
	}
}
