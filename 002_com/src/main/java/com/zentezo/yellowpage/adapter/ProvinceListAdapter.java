/*
 * Feeds a list view one row per ProvinceEntity, showing only the entity's name. getView inflates
 * the row layout only when the list offers no recycled view, caches the row's text and line views
 * in a ProvinceListViewHolder stored as the view's tag, and on reuse reads that tag back and only
 * resets the text.
 */
package com.zentezo.yellowpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentezo.yellowpage.entity.ProvinceEntity;
import com.zentezo.yellowpage.main.R;

import java.util.ArrayList;

public class ProvinceListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ProvinceEntity> provinceList;

	public ProvinceListAdapter(Context context, ArrayList<ProvinceEntity> provinceList) {
		this.mContext = context;
		this.provinceList = provinceList;
	}

	@Override
	public int getCount() {
		return provinceList.size();
	}

	@Override
	public Object getItem(int position) {
		return provinceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceListViewHolder viewHolder;
		
		// A null convertView means there is nothing to recycle; a non-null one was built by this
		// method earlier and so already carries a holder tag.
		if (convertView == null) {
			viewHolder = new ProvinceListViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_yp_province_list_item, null);
			viewHolder.provinceTextView = (TextView) convertView.findViewById(R.id.tv_group_name);
			viewHolder.lineView = convertView.findViewById(R.id.v_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProvinceListViewHolder) convertView.getTag();
		}
		viewHolder.provinceTextView.setText(provinceList.get(position).getName());
		return convertView;
	}
	
}
