/*
 * Binds a popup drop-down list: each row shows an EDropListDataBean's name, teal when its selected
 * field is "1" and black otherwise, with a divider under every row except the last.
 */
package com.welravio.rcs.ui.adapter.enterprise;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.ixvono.business.model.EDropListDataBean;

import java.util.ArrayList;
import java.util.List;

public class MyPopuListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference, so the caller's edits show after notifyDataSetChanged.
	 */
	private List<EDropListDataBean> mDataList;

	public MyPopuListAdapter(Context context, ArrayList<EDropListDataBean> datas) {
		this.mContext = context;
		this.mDataList = datas;
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList == null ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.enterprise_popu_list_item, parent, false);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_listitem);
			holder.divider = convertView.findViewById(R.id.line_listitem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		if (mDataList != null) {
			holder.textView.setText(mDataList.get(position).name);
			// Both colours are set explicitly because a recycled row may still carry the other
			// one.
			if ("1".equals(mDataList.get(position).selected)) {
				holder.textView.setTextColor(Color.parseColor("#30C5C3"));
			} else {
				holder.textView.setTextColor(Color.parseColor("#FF000000"));
			}

			// Visibility is set both ways so a recycled row that was once last still gets its
			// divider back.
			if (mDataList.size() - 1 == position) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	private class ViewHolder2 {
		TextView textView;
		View divider;
	}

}
