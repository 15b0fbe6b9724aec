/*
 * Caches one grid cell's icon and name views so the adapter rebinds without repeated lookups.
 */
package com.zentezo.yellowpage.view;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {

	public ImageView icon;

	public TextView name;
	
	final GridViewAdapter adapter;
	GridViewHolder(GridViewAdapter adapter){
		this.adapter = adapter;
	}

}
