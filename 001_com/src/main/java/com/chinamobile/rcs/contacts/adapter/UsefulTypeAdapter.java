/*
 * Shows a list of UsefulTypeEntity values as rows with an icon and a title, using each entity's id
 * as the row id.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.model.UsefulTypeEntity;
import com.welravio.rcs.business.R;

import java.util.List;

/**
 * Favorite Adapter
 */
public class UsefulTypeAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<UsefulTypeEntity> mEntities;

	public UsefulTypeAdapter(Context context) {
		mContext = context;
	}
	
	public UsefulTypeAdapter(Context context, List<UsefulTypeEntity> entities) {
		mContext = context;
		mEntities = entities;
	}
	
	public void changeDataSource(List<UsefulTypeEntity> entities) {
		// Only the reference changes and observers are not notified, so the list shows the new
		// entities once notifyDataSetChanged is called or the adapter is set again.
		mEntities = entities;
	}
	
	@Override
	public int getCount() {
		return mEntities == null ? 0 : mEntities.size();
	}

	@Override
	public UsefulTypeEntity getItem(int position) {
		// Indexes the list directly, so it needs a non-null list and a valid position; the null
		// check in getCount does not guard this.
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mEntities.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is offered for reuse, and icon and text are set on
			// every call, so a reused row never keeps its old content.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_userful_type_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
		imageView.setImageDrawable(mEntities.get(position).getIcon());
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		textView.setText(mEntities.get(position).getTitle());
		return convertView;
	}
}
