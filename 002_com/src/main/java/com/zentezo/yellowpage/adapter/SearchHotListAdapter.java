/*
 * Fills an adapter view with one cell per string, reusing recycled cells through a
 * SearchHotViewHolder kept in each view's tag.
 */
package com.zentezo.yellowpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentezo.yellowpage.main.R;

import java.util.ArrayList;

public class SearchHotListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> searchHotList;

	public SearchHotListAdapter(Context context, ArrayList<String> searchHotList) {
		this.mContext = context;
		this.searchHotList = searchHotList;
	}

	@Override
    public int getCount() {
		return searchHotList.size();
	}

	@Override
    public Object getItem(int position) {
		return searchHotList.get(position);
	}

	@Override
    public long getItemId(int position) {
		return 0;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		SearchHotViewHolder viewHolder;
		
		// A new cell is inflated and tagged only when none is recycled; otherwise its cached text
		// view is reused and only the text changes.
		if (convertView == null) {
			viewHolder = new SearchHotViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_yp_search_hot_gridview_list_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_search_hot);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchHotViewHolder) convertView.getTag();
		}
		String name = searchHotList.get(position);
		viewHolder.nameView.setText(name);
		
		return convertView;
	}

	/**
	 * Replaces the list reference and tells observers the data changed, so the view queries count
	 * and cells again.
	 */
	public void onDataChange(ArrayList<String> searchHotList) {
		this.searchHotList = searchHotList;
		notifyDataSetChanged();
	}
}
