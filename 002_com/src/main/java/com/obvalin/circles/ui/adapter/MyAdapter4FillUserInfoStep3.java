/*
 * Shows each CircleGroup as a row with its name, member count, a six-slot avatar grid and an
 * import-contacts text, and reports taps on that text through EventHandlerInterface. The first
 * min(memberCount, 6) slots load from group.prots and the rest get the no-more-user background,
 * while the bottom-right cell is hidden. setMyCircles refills the constructor's list in place and
 * ignores null or empty input.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.ui.view.SquareImageView;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class MyAdapter4FillUserInfoStep3 extends BaseAdapter{

	private Context context;
	private List<CircleGroup> datas;
	private ImageFetcher mImageFetcher;
    /**
     * Sets the same placeholder, caching, scaling and 300 ms fade-in for every avatar load.
     */
    private DisplayImageOptions options;
    
    /**
     * 通知Activity圈的导入联系人按钮被点击
     */
    public interface EventHandlerInterface{
    	/**
         * 点击导入联系人时回调，传入对应的圈
         */
        void onClickImportMore(CircleGroup circle);
    }
    
    /**
     * Called directly from the import click listener, so setEventHandler must run before rows can
     * be tapped.
     */
    private EventHandlerInterface eventHandler;
	
	public MyAdapter4FillUserInfoStep3(List<CircleGroup> datas , Context context){
		this.datas = datas;
		this.context = context;
		mImageFetcher = ImageFetcher.getFetcherInstance(context);
		options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.circle_contact_default_photo)
        .showImageOnFail(R.drawable.circle_contact_default_photo)
        .showImageOnLoading(R.drawable.circle_contact_default_photo)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .resetViewBeforeLoading(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(true)
        .displayer(new FadeInBitmapDisplayer(300)).build();
	}
	
	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<CircleGroup> getAdapterDatas4CircleGroup(){
		return this.datas;
	}
	public void setMyCircles(List<CircleGroup> list){
		// Only a non-empty list replaces the contents; null or empty input leaves the current
		// groups. The caller still has to trigger notifyDataSetChanged.
		if((list != null) && list.size() > 0){
			this.datas.clear();
			this.datas.addAll(list);
		}else{
			return;
		}
	}
	@Override
	public int getCount() {
		return this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleGroup group = this.datas.get(position);
		ViewHolder viewHolder = new ViewHolder();
		// The holder stored in a new row's tag is the one reused later, but child views are still
		// looked up on every bind.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.fill_user_info_3_layout_item, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//left 大图
		viewHolder.ivMemAvatarArr[0] = (SquareImageView) convertView.findViewById(R.id.iv_left_big);
		//第一列
		// 第一行
		viewHolder.ivMemAvatarArr[1] = (SquareImageView) convertView.findViewById(R.id.iv_row1_1);
		viewHolder.ivMemAvatarArr[2] = (SquareImageView) convertView.findViewById(R.id.iv_row1_2);
		viewHolder.ivMemAvatarArr[3] = (SquareImageView) convertView.findViewById(R.id.iv_row1_3);
		
		// 第二行
		viewHolder.ivMemAvatarArr[4] = (SquareImageView) convertView.findViewById(R.id.iv_row2_1);
		viewHolder.ivMemAvatarArr[5] = (SquareImageView) convertView.findViewById(R.id.iv_row2_2);
		
		viewHolder.iv_row2_3 = (ImageView) convertView.findViewById(R.id.iv_row2_3);
		// INVISIBLE rather than GONE keeps the cell's space, so the grid keeps its shape.
		viewHolder.iv_row2_3.setVisibility(View.INVISIBLE);
		
		
		viewHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name); 
		viewHolder.tvImportContacts = (TextView) convertView.findViewById(R.id.tv_import_contacts_pers);
		// This tag is replaced by the group object further down, before any click can read it.
		viewHolder.tvImportContacts.setTag(group.circlesid + "");
		
		viewHolder.tvGroupName.setText(context.getString(R.string.contacts_circle_info, group.circlesname , group.memberCount));
		int showCount;
		// For example, memberCount 8 shows 6 avatars, while memberCount 2 shows 2 and gives slots
		// 2 to 5 the no-more-user background.
		if(group.memberCount > 6){
			showCount = 6;
		}
		else{
			showCount = group.memberCount;
		}
		for(int i = 0; i < showCount; i++) { 
			// A missing or short prots array still triggers a load with a null URI, so the slot is
			// reset instead of keeping a recycled image.
			if(group.prots != null && i < group.prots.length){
        	 mImageFetcher.loadImage(group.prots[i], viewHolder.ivMemAvatarArr[i], options, null);
         }
         else{
        	 mImageFetcher.loadImage(null, viewHolder.ivMemAvatarArr[i], options, null);
         }
		}
		for(int i = showCount; i < 6; i++){
			viewHolder.ivMemAvatarArr[i].setImageResource(R.drawable.fill_user_no_more_user_img_bg);
		}
		// onClick casts this group tag, so it is set on every bind to stay correct for recycled
		// rows.
		viewHolder.tvImportContacts.setTag(group);
		viewHolder.tvImportContacts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CircleGroup gp = (CircleGroup) v.getTag();
				eventHandler.onClickImportMore(gp);
			}
		});
		return convertView;
	}
	/**
	 * ivMemAvatarArr follows grid order: 0 is the large left image, 1 to 3 are the first row, and
	 * 4 and 5 are the second row.
	 */
	static class ViewHolder{
		/**
		 * 		成员组的的显示(6个)
		 */
     SquareImageView[] ivMemAvatarArr = new SquareImageView[6];
		
		/**
		 * 右下角的图，不显示
		 */
	 ImageView iv_row2_3;
		
		/**
		 * 导入联系人
		 */
	 
	 TextView tvImportContacts;
		
		/**
		 * 圈名字
		 */
		TextView tvGroupName;
		
	}
    
    public void setEventHandler(EventHandlerInterface eventHandler){
    	this.eventHandler = eventHandler;
    }
}
