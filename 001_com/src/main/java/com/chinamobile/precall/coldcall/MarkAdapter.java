/*
 * Feeds the grid of mark types. Each row shows a label, plus a tick and a highlight colour when
 * its entity is checked, and an icon chosen by matching the label against fixed texts. The owning
 * page sets the entities' checked flags itself, then passes its list to update, which copies the
 * entity references and redraws.
 */
package com.chinamobile.precall.coldcall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.precall.R;
import com.chinamobile.precall.entity.MarkEntity;

import java.util.ArrayList;
import java.util.List;

public class MarkAdapter extends BaseAdapter {

	static class ViewHolder {
		ImageView iconIm;
		ImageView checkedIm;
		TextView contentTv;
	}

	private LayoutInflater mInflater;

	/**
	 * Holds the same entity objects as the list passed to update, so flags set on the caller's
	 * entities show on the next redraw.
	 */
	private List<MarkEntity> updateList = new ArrayList<MarkEntity>();
	private Context mContext;

	public MarkAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return updateList.size();
	}

	@Override
	public Object getItem(int position) {
		return updateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.precall_item_mark_content, null);
			holder = new ViewHolder();
			holder.iconIm = (ImageView) convertView.findViewById(R.id.precall_mark_item_icon_im);
			holder.checkedIm = (ImageView) convertView.findViewById(R.id.precall_mark_item_checked_im);
			holder.contentTv = (TextView) convertView.findViewById(R.id.precall_mark_item_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String markContent = updateList.get(position).getContent();
		holder.contentTv.setText(markContent);
		boolean isSelect = updateList.get(position).isChecked();
		// Checked rows get the tick and blue text; unchecked rows hide the tick and use dark grey.
		if (isSelect) {
			holder.checkedIm.setVisibility(View.VISIBLE);
			holder.contentTv.setTextColor(Color.parseColor("#02B6FF"));
		} else {
			holder.checkedIm.setVisibility(View.GONE);
			holder.contentTv.setTextColor(Color.parseColor("#333333"));
		}
		// Matching is by exact text; content equal to none of these six labels leaves the icon the
		// row already shows.
		if ("骚扰电话".equals(markContent)) {
			holder.iconIm.setImageResource(R.drawable.precall_icon_crank_call);
		} else if ("诈骗电话".equals(markContent)) {
			holder.iconIm.setImageResource(R.drawable.precall_icon_fraud);
		} else if ("广告推销".equals(markContent)) {
			holder.iconIm.setImageResource(R.drawable.precall_icon_ad);
		} else if ("快递电话".equals(markContent)) {
			holder.iconIm.setImageResource(R.drawable.precall_icon_express);
		} else if ("房产中介".equals(markContent)) {
			holder.iconIm.setImageResource(R.drawable.precall_icon_house_agent);
		} else if ("自定义".equals(markContent)) {
			holder.iconIm.setImageResource(R.drawable.precall_icon_custom);
		}
		return convertView;
	}

	/**
	 * Always clears first, so a null or empty list leaves the grid empty; both branches notify, so
	 * the grid redraws either way.
	 */
	public void update(List<MarkEntity> list) {
		updateList.clear();
		if (null != list && list.size() > 0) {
			updateList.addAll(list);
			notifyDataSetChanged();
		} else {
			notifyDataSetChanged();
		}
	}
}
