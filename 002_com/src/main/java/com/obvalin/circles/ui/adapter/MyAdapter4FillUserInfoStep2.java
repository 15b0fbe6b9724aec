/*
 * Shows each CircleGroup as a row with a name-and-count line, a grid of six member avatars and an
 * add-member image, and forwards clicks to a handlClickEvent listener. getView maps group.prots
 * onto the first min(memberCount, 6) avatar slots and fills the remaining slots with a placeholder
 * drawable. setMyCircles replaces the contents of the list given to the constructor in place, so
 * that list object stays shared with the caller. Both click handlers call the listener from
 * setHanlderEvent directly, so it must be set before rows can be tapped.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.ui.view.SquareImageView;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class MyAdapter4FillUserInfoStep2 extends BaseAdapter {

	private Context context;
	private List<CircleGroup> datas;
	private ImageFetcher mImageFetcher;
	/**
	 * Built once in the constructor: the default contact photo for empty, failed and in-progress
	 * loads, memory and disk caching, RGB_565 bitmaps and a 300 ms fade-in.
	 */
	private DisplayImageOptions options;

	/**
	 * 圈列表的点击事件接口
	 */
	public interface handlClickEvent {
		/**
		 * clickItem
		 * 
		 * @param group
		 */
		public void onCircleItemClick(CircleGroup group);
		/**
		 * addCircleMember
		 * @param group
		 */
		public void onAddCircleMemberClick(CircleGroup group);
	}

	private handlClickEvent hanlderEvent;

	public MyAdapter4FillUserInfoStep2(List<CircleGroup> datas, Context context) {
		this.datas = datas;
		this.context = context;
		mImageFetcher = ImageFetcher.getFetcherInstance(context);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.circle_contact_default_photo)
				.showImageOnFail(R.drawable.circle_contact_default_photo)
				.showImageOnLoading(R.drawable.circle_contact_default_photo)
				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * Returns the live backing list rather than a copy.
	 */
	public List<CircleGroup> getAdapterDatas4CircleGroup() {
		return this.datas;
	}

	/**
	 * 设置ListView的列表中的
	 * 
	 * @param list
	 */
	public void setMyCircles(List<CircleGroup> list) {
		// A null or empty list is ignored, so the old groups stay in place and the adapter cannot
		// be cleared this way. This method does not call notifyDataSetChanged itself.
		if ((list != null) && list.size() > 0) {
			this.datas.clear();
			for (CircleGroup circleGroup : list) {
				this.datas.add(circleGroup);
			}
		} else {
			return;
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleGroup group = datas.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.fill_user_info_2_layout_item, null);
			viewHolder = new ViewHolder();
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Child views are looked up on every bind, recycled rows included, so the holder saves
		// only the allocation, not the lookups.
		viewHolder.parentView = (LinearLayout) convertView
				.findViewById(R.id.contacts_mycircles_list_layout);
		//left 大图
		viewHolder.ivMemAvatarArr[0] = (SquareImageView) convertView
				.findViewById(R.id.iv_left_big);
		
		//第一列
		// 第一行
		viewHolder.ivMemAvatarArr[1] = (SquareImageView) convertView
				.findViewById(R.id.iv_row1_1);
		viewHolder.ivMemAvatarArr[2] = (SquareImageView) convertView
				.findViewById(R.id.iv_row1_2);
		viewHolder.ivMemAvatarArr[3] = (SquareImageView) convertView
				.findViewById(R.id.iv_row1_3);
		
		// 第二行
		viewHolder.ivMemAvatarArr[4] = (SquareImageView) convertView
				.findViewById(R.id.iv_row2_1);
		viewHolder.ivMemAvatarArr[5] = (SquareImageView) convertView
				.findViewById(R.id.iv_row2_2);
		//add new member btn
		viewHolder.addMoreFriendsButton = (SquareImageView) convertView
				.findViewById(R.id.iv_row2_3);
		// Visibility is set on each bind so that a recycled row always shows the add-member
		// button.
		viewHolder.addMoreFriendsButton.setVisibility(View.VISIBLE);
		
		
		
		viewHolder.tvContactGroupName = (TextView) convertView
				.findViewById(R.id.tv_group_name);
		// Both values go through string concatenation, so a null circlesname becomes the text
		// "null" in the formatted string.
		viewHolder.tvContactGroupName.setText(context.getString(
				R.string.contacts_circle_info, group.circlesname + "",
				group.memberCount + ""));

		// Caps the avatars at the six slots. For example, memberCount 9 gives 6 and memberCount 4
		// gives 4.
		int showCount;
		if(group.memberCount > 6){
			showCount = 6;
		}
		else{
			showCount = group.memberCount;
		}
		
		for (int i = 0; i < showCount; i++) {
			
			// When prots is null or shorter than the count, the slot is still given a load with a
			// null URI instead of keeping a recycled row's image.
			if (group.prots != null && i < group.prots.length) {
				mImageFetcher.loadImage(group.prots[i], viewHolder.ivMemAvatarArr[i],
						options, null);

			} else {
				mImageFetcher.loadImage(null, viewHolder.ivMemAvatarArr[i],
						options, null);
			}

		}
		// Slots past the count get the no-more-user background; with memberCount 4, slots 4 and 5
		// are filled this way.
		for(int i = showCount; i < 6; i++){
			viewHolder.ivMemAvatarArr[i].setImageResource(R.drawable.fill_user_no_more_user_img_bg);
		}
		
		// The group is stored as the tag on both clickable views so the listeners read the current
		// row's group after recycling.
		viewHolder.parentView.setTag(group);
		viewHolder.addMoreFriendsButton.setTag(group);
		viewHolder.addMoreFriendsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CircleGroup circleGroup = (CircleGroup) v.getTag();
				hanlderEvent.onAddCircleMemberClick(circleGroup);
			}
		});
		viewHolder.parentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CircleGroup circleGroup = (CircleGroup) v.getTag();
				hanlderEvent.onCircleItemClick(circleGroup);
			}
		});
		return convertView;
	}

	/**
	 * The six avatar slots in grid order are: index 0, the large left image; 1 to 3, the first
	 * row; 4 and 5, the second row.
	 */
	static class ViewHolder {
		LinearLayout parentView;
		/**
		 * 定义头像的显示(6个)
		 */
		SquareImageView[] ivMemAvatarArr = new SquareImageView[6];

		/**
		 * 定义圈的名字
		 */
		TextView tvContactGroupName;

		/**
		 * AddMoreFriendBtn
		 */
		SquareImageView addMoreFriendsButton;
	}

	/**
	 * Must be called before any click, because both click handlers use this listener without
	 * checking it.
	 */
	public void setHanlderEvent(handlClickEvent hanlderEvent) {
		this.hanlderEvent = hanlderEvent;
	}
	
}
