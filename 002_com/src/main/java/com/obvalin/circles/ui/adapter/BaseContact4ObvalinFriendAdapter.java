/*
 * Binds a list of Friend records to rows of a sectioned contact list with a pinned letter header,
 * and passes taps on each row's function button to a registered callback. A ContactsSectionIndexer
 * maps positions to sections: getView shows a letter separator on a section's first row and hides
 * the divider just before the next section. getPinnedHeaderState and configurePinnedHeader serve
 * the PinnedHeaderListView, first subtracting its header view count to get list indexes.
 * updateData swaps the list and indexer together, so both must describe the same ordering.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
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

@Deprecated
public class BaseContact4ObvalinFriendAdapter extends BaseAdapter
		implements View.OnClickListener, PinnedHeaderListView.PinnedHeaderListAdapter {

	protected ArrayList<Friend> mList = new ArrayList<Friend>();
	private ImageFetcher mImageFetcher;
	private Context mContext;
	private ContactsSectionIndexer mIndexer;
	private PinnedHeaderListView mContactListView;
	private int mLocationPosition = -1;
	/**
	 * May be null, in which case onClick ignores function-button taps.
	 */
	private OnObvalinFriendItemClickCallBack callBack;

	public BaseContact4ObvalinFriendAdapter(Context context,
			ArrayList<Friend> friendList, PinnedHeaderListView contactListView,
			ContactsSectionIndexer indexer) {
		super();
		this.mContext = context;
		this.mList = friendList;
		this.mContactListView = contactListView;
		mIndexer = indexer;
		mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
	}

	/**
	 * The list and indexer are replaced as a pair; notifyDataSetChanged then makes the list view
	 * rebind its rows.
	 */
	public void updateData(ArrayList<Friend> friendList,
			ContactsSectionIndexer indexer) {
		this.mList = friendList;
		mIndexer = indexer;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows so the list view asks for no items.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {

		public TextView tvFunction;
		public LinearLayout separatorLinearlayout;
		public TextView separatorText;
		public ImageView headerImg;
		public TextView name;
		public View viewDivider;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_contacts_obvalin_friend_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.separatorLinearlayout = (LinearLayout) convertView
					.findViewById(R.id.contact_separator);
			viewHolder.separatorText = (TextView) convertView
					.findViewById(R.id.contact_separatorTextView);
			viewHolder.headerImg = (ImageView) convertView
					.findViewById(R.id.contact_portrait_img);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.contact_username);
			viewHolder.viewDivider = convertView
					.findViewById(R.id.view_divider_line);
			viewHolder.tvFunction = (TextView) convertView
					.findViewById(R.id.tv_btn_function);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Friend item = (Friend) getItem(position);

		if (LogF.DEBUG) {

		}
		// A row shows the separator only when the indexer gives this position as its section's
		// start. With sort keys Amy, Al, Bob, row 2 starts section B and shows "B", while row 1 is
		// not A's start and hides it.
		int section = mIndexer.getSectionForPosition(position);
		int sectionPosit = mIndexer.getPositionForSection(section);
		if (sectionPosit == position) {

			viewHolder.separatorLinearlayout.setVisibility(View.VISIBLE);
			String alpha = getAlpha(item.sortKey);
			viewHolder.separatorText.setText(alpha);
		} else {

			viewHolder.separatorLinearlayout.setVisibility(View.GONE);
			// Recycled rows may carry a previous letter, so the text is cleared as well as hidden.
			viewHolder.separatorText.setText(null);
		}
		// With Amy, Al, Bob, row 0 keeps its divider, row 1 hides it because row 2 opens a new
		// section, and the last row also hides it.
		if ((position + 1) < mList.size()) {
			section = mIndexer.getSectionForPosition(position + 1);

			sectionPosit = mIndexer.getPositionForSection(section);
			if (sectionPosit == position + 1) {

				viewHolder.viewDivider.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.viewDivider.setVisibility(View.VISIBLE);
			}
		} else if ((position + 1) == mList.size()) {
			viewHolder.viewDivider.setVisibility(View.INVISIBLE);
		}

		viewHolder.name.setText(item.nickname);
		DisplayImageOptions options = mImageFetcher
				.getRoundedOptions(R.drawable.circle_contact_default_photo);
		mImageFetcher.loadImage(item.portraituri, viewHolder.headerImg,
				options, null);
		// The Friend rides on the button's tag because this single adapter is the click listener
		// for every row.
		viewHolder.tvFunction.setTag(item);
		viewHolder.tvFunction.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Returns 0 when no pinned header should show, 2 when the next section's first row is pushing
	 * it up, and 1 otherwise. With one header view, list position 3 gives index 2; if section B
	 * starts at 3, then 2 equals 3 minus 1 and the result is 2.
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
			// An index of -1 from the indexer means there is no next section, so the header simply
			// stays visible.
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
		// The holder is created once per header view and cached in its tag.
		PinnedHeaderHolder headerHolder = (PinnedHeaderHolder) v.getTag();
		if (headerHolder == null) {
			headerHolder = new PinnedHeaderHolder();
			headerHolder.titleView = (TextView) v.findViewById(R.id.header_text);
			v.setTag(headerHolder);
		}
		position = position - mContactListView.getHeaderViewsCount();
		if (position != -1) {

			// The size check prevents a get call on an empty list.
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
	 * Returns the upper-cased first non-blank character when it is an ASCII letter, otherwise "#".
	 * For example, " bob" gives "B", "3com" gives "#", and null or blank input gives "#".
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

	public static interface OnObvalinFriendItemClickCallBack {

		void onFuctionBtnClick(Friend friend);
	}

	@Override
	public void onClick(View v) {

		// Only the function button's id is handled; any other view id falls through.
		switch (v.getId()) {

		case R.id.tv_btn_function:

			if (callBack != null) {
				Friend item = (Friend) v.getTag();
				callBack.onFuctionBtnClick(item);
			}
			break;
		default:
			break;
		}
	}

	public void setCallBack(OnObvalinFriendItemClickCallBack callBack) {
		this.callBack = callBack;
	}

}
