/*
 * Binds Friend records to selectable rows of a sectioned contact list with a pinned letter header.
 * Each row shows a letter separator when the ContactsSectionIndexer reports it as its section's
 * start, plus the local name in preference to the nickname, a portrait, a selection mark driven by
 * isSelect, and a to-be-added label hidden for status 1. Pinned header state and text use the same
 * indexer after subtracting the list view's header count. updateData replaces the list and indexer
 * together and refreshes the view.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.ui.view.ContactsSectionIndexer;
import com.obvalin.circles.ui.view.PinnedHeaderListView;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class BaseContactAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderListAdapter {

	protected ArrayList<Friend> mList = new ArrayList<Friend>();
	private ImageFetcher mImageFetcher;//图片异步加载类
	private Context mContext;
	private ContactsSectionIndexer mIndexer;//索引对象
	private PinnedHeaderListView mContactListView;//带头部栏的列表
	private int mLocationPosition = -1;

	public BaseContactAdapter(Context context, ArrayList<Friend> friendList, PinnedHeaderListView contactListView, ContactsSectionIndexer indexer) {
		super();
		this.mContext = context;
		this.mList = friendList;
		this.mContactListView = contactListView;
		mIndexer = indexer;
		mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
	}
	
	

	/**
	 * The list and indexer must be replaced as a pair, because getView and the header methods
	 * query both for the same positions.
	 */
	public void updateData(ArrayList<Friend> friendList, ContactsSectionIndexer indexer) {
		this.mList = friendList;
		mIndexer = indexer;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {

		public LinearLayout separatorLinearlayout;
		public TextView separatorText;
		public ImageView headerImg;
		public TextView name;
		public View viewDivider;
		public ImageView selectImg;
		public TextView tvToBeAdd;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_contact, null);
			holder = new ViewHolder();
			holder.separatorLinearlayout = (LinearLayout) convertView
					.findViewById(R.id.contact_separator);
			holder.separatorText = (TextView) convertView
					.findViewById(R.id.contact_separatorTextView);
			holder.selectImg = (ImageView) convertView
					.findViewById(R.id.contact_select_img);
			holder.headerImg = (ImageView) convertView
					.findViewById(R.id.contact_portrait_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.contact_username);
			holder.viewDivider = convertView
					.findViewById(R.id.view_divider_line);
			holder.tvToBeAdd = (TextView) convertView.findViewById(R.id.tv_tobe_add);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		Friend item = (Friend) getItem(position);

		if (LogF.DEBUG) {

		}
		// status 1: already added as a friend
		if(item.status == 1){
			// Both branches set visibility because a recycled row may still hold the previous
			// item's state.
			holder.tvToBeAdd.setVisibility(View.INVISIBLE);
		}else{
			holder.tvToBeAdd.setVisibility(View.VISIBLE);
		}
		
		// Storing the Friend as a tag lets code that holds the select image recover which record
		// it belongs to.
		holder.selectImg.setTag(item);
		int section = mIndexer.getSectionForPosition(position);
		int sectionPosit = mIndexer.getPositionForSection(section);
		// With sort keys Ann, Ava, Ben, row 2 is section B's start and shows "B", while row 1
		// hides the separator.
		if (sectionPosit == position) {

			holder.separatorLinearlayout.setVisibility(View.VISIBLE);
			String alpha = getAlpha(item.sortKey);
			holder.separatorText.setText(alpha);
		} else {

			holder.separatorLinearlayout.setVisibility(View.GONE);
			holder.separatorText.setText(null);
		}
		// TextUtils.isEmpty treats both null and "" as empty, so the nickname is used in either
		// case.
		if(!(TextUtils.isEmpty(item.localname))){
			
			holder.name.setText(item.localname);
		}else{
			
			holder.name.setText(item.nickname);
		}
		// Unlike the friend-function adapter, this one shows the divider on every row.
		holder.viewDivider.setVisibility(View.VISIBLE);
		if ((position + 1) < mList.size()) {
			section = mIndexer.getSectionForPosition(position + 1);
		}
		
		DisplayImageOptions options = mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
		mImageFetcher.loadImage(item.portraituri, holder.headerImg,options, null);
		// Both branches set visibility because recycled rows may show a stale selection mark.
		if(item.isSelect){
			holder.selectImg.setVisibility(View.VISIBLE);
		}else{
			holder.selectImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}



	/**
	 * Returns 0 for hidden, 2 when the header is pushed up by the next section, and 1 for visible.
	 * With no header views and section B starting at 5, index 4 returns 2.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		position = position - mContactListView.getHeaderViewsCount();
		if (position >= 0) {
			if (mLocationPosition == -1 || mLocationPosition != position) {
				mLocationPosition = -1;
			} else {

				// header gone
				return 0;
			}
			int section = mIndexer.getSectionForPosition(position);
			int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
			if (nextSectionPosition != -1
					&& position == nextSectionPosition - 1) {

				// header pushed up by the next section
				return 2;
			}

			// header visible
			return 1;
		}

		return 0;
	}

	@Override
	public void configurePinnedHeader(View v, int position, int alpha) {

		PinnedHeaderHolder headerHolder = (PinnedHeaderHolder) v.getTag();
		if (headerHolder == null) {

			headerHolder = new PinnedHeaderHolder();
			headerHolder.titleView = (TextView) v.findViewById(R.id.header_text);
			v.setTag(headerHolder);
		}
		position = position - mContactListView.getHeaderViewsCount();
		if (position != -1) {

			// The size check prevents a get call when the list is empty.
			if (mList.size() > 0) {

				Friend item = mList.get(position);
				String alphaText = getAlpha(item.sortKey);
				headerHolder.titleView.setText(alphaText);
			}
		}
	}

	private class PinnedHeaderHolder {

		TextView titleView;
	}

	/**
	 * Returns "#" for null or blank input and for a first character that is not an ASCII letter.
	 * Otherwise it returns that letter upper-cased, so "  eve" gives "E".
	 */
	protected String getAlpha(String str) {

		String alpha = "#";
		if (str == null)
			return alpha;
		if (str.trim().length() == 0) {
			return alpha;
		}
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			alpha = (c + "").toUpperCase();
		}
		return alpha;
	}

}
