/*
 * Adapts a string array of menu titles to the rows of a context-menu list. getCount, getItem and
 * the last-row check all come from the titles array. An optional TypedArray supplies one icon per
 * position, and an optional title-to-id map supplies item ids. Rows are inflated once and then
 * reused through a ViewHolder stored as the view's tag.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import java.util.Map;

public class ContextAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Defaults to true, which hides the icon area even when icons are supplied. Call
	 * setNoIcon(false) before the list first builds its rows, because the flag is applied only
	 * when a row is inflated, and recycled rows keep their earlier layout.
	 */
	private boolean hasNOIcon = true;
	private String[] mTitles;
	private Map<String, Integer> mIdsMap;
	private TypedArray mTypedArrayIcons;

	private class ViewHolder {
		TextView title;
		ImageView icon;
	}


	public ContextAdapter(Context context, String[] titles) {
		mContext = context;
		mTitles = titles;
	}

	public ContextAdapter(Context context,String[] titles, TypedArray typedArrayIcons) {
		mContext = context;
		mTypedArrayIcons = typedArrayIcons;
		mTitles = titles;
	}

	public ContextAdapter(Context context, String[] titles,
			Map<String, Integer> idsMap) {
		mContext = context;
		mTitles = titles;
		mIdsMap = idsMap;
	}

	
	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public String getItem(int position) {
		return mTitles[position];
	}

	@Override
	public long getItemId(int position) {
		// With an id map, each title must be a key in it. A missing title makes get return null,
		// and the unboxing to long then throws. Without a map, the position is the id.
		return mIdsMap != null ? mIdsMap.get(mTitles[position])
				: position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.asp_context_menu_list_item, null);
			if (hasNOIcon) {
				convertView.findViewById(R.id.context_menu_item_layout).setBackgroundResource(
						R.drawable.asp_context_menu_no_icon_item_bg_state);
				convertView.findViewById(R.id.icon_layout).setVisibility(View.GONE);
			}
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.context_menu_title);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.context_menu_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(getItem(position));
		if (mTypedArrayIcons!= null) {
		  viewHolder.icon.setBackgroundDrawable(mTypedArrayIcons.getDrawable(position));
		}
		// The divider is hidden only on the last row. It is set back to visible otherwise, because
		// a recycled last row may be reused at another position.
		if (position == mTitles.length - 1) {
			convertView.findViewById(R.id.context_menu_line).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.context_menu_line).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void setNoIcon(boolean b) {
		hasNOIcon = b;
	}
}
