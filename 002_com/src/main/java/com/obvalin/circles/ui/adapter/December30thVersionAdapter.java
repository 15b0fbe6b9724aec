/*
 * Binds a list of Friend records to rows of a contact list. Each row shows a name, a rounded
 * avatar and one status control chosen by the friend's status code. Rows are inflated once and
 * reused through a ViewHolder kept in the row's tag, so every status branch in getView resets the
 * visibility of all four controls; otherwise a recycled row would keep the previous friend's
 * state. Clicks on the function text go to an OnClickEventDealFunc registered with
 * setClickEventDealFunc, and the Friend comes from the view's tag set during binding; only
 * onClick4AddFriend is invoked in this class.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class December30thVersionAdapter extends BaseAdapter {
	
	/**
	 * Shared fetcher obtained from the context in the constructor and used in getView to load each
	 * avatar with rounded options.
	 */
	private ImageFetcher mImageFetcher; 
	
	/**
	 * Callbacks the hosting screen supplies; each one receives the Friend bound to the clicked
	 * view together with that view.
	 */
	public interface OnClickEventDealFunc{
		void onClick4AddFriend(Friend friend, View view);
		void onClick4InvitePerson(Friend friend, View view);
		void onClick4SelectGroup(Friend friend, View view);
	}
	
	private  OnClickEventDealFunc clickEventDealFunc;
	/**
	 * The caller's list is stored as given, so edits to it appear in getCount and getView once the
	 * list view is refreshed.
	 */
	private List<Friend> mList;
	private Context mContext;

	public December30thVersionAdapter(Context context, List<Friend> list) {
		mContext = context;
		mList = list;
		mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only for a freshly inflated row; the holder stored as the tag
		// lets a recycled row skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_contacts_listview_item_layout, null);
			holder = new ViewHolder();
			holder.separatorLinearlayout = (LinearLayout) convertView
					.findViewById(R.id.contact_separator);
			holder.separatorText = (TextView) convertView
					.findViewById(R.id.contact_separatorTextView);
			holder.tvPerName = (TextView) convertView
					.findViewById(R.id.tv_friend_name);
			holder.imAvatar = (ImageView) convertView
					.findViewById(R.id.iv_friend_avatar);
			holder.tvAddOrInviteOrTobeAddFunc = (TextView) convertView
					.findViewById(R.id.tv_btn_function);
			holder.ctBelongsCircles = (CheckedTextView) convertView
					.findViewById(R.id.ctv_circle_belongs);
			holder.viewDivider = convertView
					.findViewById(R.id.view_divider_line);
			holder.tvToBeVerify = (TextView) convertView
					.findViewById(R.id.tv_to_be_verify);
			holder.view4Loading = convertView.findViewById(R.id.ll_progress_loading);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Friend friend = mList.get(position);
        
		// A null or empty localname falls back to nickname.
		if (friend.localname != null && !"".equals(friend.localname)) {
			holder.tvPerName.setText(friend.localname);
		} else {
			holder.tvPerName.setText(friend.nickname); 
		}
		
		//判断是待添加、可添加、显示正在加载等状态
		if(friend.status == 2){
			//待添加
			holder.ctBelongsCircles.setVisibility(View.GONE);  //去除选择到组的按钮
			holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.GONE);
			holder.tvToBeVerify.setVisibility(View.VISIBLE);
			holder.tvToBeVerify.setText(R.string.activity_contacts_tobe_add);
			holder.view4Loading.setVisibility(View.GONE);
		}else if(friend.status == 3){ //陌生路人
			//可以添加
			holder.ctBelongsCircles.setVisibility(View.GONE);
			holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.VISIBLE);
			holder.tvToBeVerify.setVisibility(View.GONE);
			holder.tvAddOrInviteOrTobeAddFunc.setText(R.string.activity_contacts_add_friend);
			holder.view4Loading.setVisibility(View.GONE);
		}else if(friend.status == 10){  //正在加载中
			holder.ctBelongsCircles.setVisibility(View.GONE);
			holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.GONE);
			holder.tvToBeVerify.setVisibility(View.GONE);
			holder.view4Loading.setVisibility(View.VISIBLE);   //正在加载动画
		}else{
			// Any status other than 2, 3 or 10 hides all four status controls.
			holder.ctBelongsCircles.setVisibility(View.GONE);
			holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.GONE);
			holder.tvToBeVerify.setVisibility(View.GONE);
			holder.view4Loading.setVisibility(View.GONE);
		}
		//头像
		DisplayImageOptions defaultOptions = mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
		// The load is started on every bind, so a recycled ImageView is pointed at the current
		// friend's portraituri. The options are built from the default contact photo resource.
		mImageFetcher.loadImage(friend.portraituri, holder.imAvatar,
				defaultOptions, null);
		
		//设置viewHolder中的Friend对象
		holder.ctBelongsCircles.setTag(friend);
		// Tagging the button with this friend on every bind is how the shared listener knows which
		// row was clicked after recycling.
		holder.tvAddOrInviteOrTobeAddFunc.setTag(friend);
		
		//设置事件处理
		holder.tvAddOrInviteOrTobeAddFunc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//获取Friend对象
				Friend friend = (Friend) v.getTag();
				// Without a registered callback the click is only logged; the Exception is thrown
				// and caught so that the log entry carries a stack trace.
				if(clickEventDealFunc != null){
					clickEventDealFunc.onClick4AddFriend(friend, v);
				}else {
					try {
						throw new Exception();
						
					} catch (Exception e) {
						Log.e(December30thVersionAdapter.class.getSimpleName(), "CustomException:you need set the OnClickEventDealFunc",e);
					}				
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Holds the row's child views so the lookups happen once per inflated row.
	 */
	static class ViewHolder {
		public LinearLayout separatorLinearlayout;
		/**
		 * 分隔符
		 */
		public TextView separatorText;

		/**
		 * 姓名
		 */
		public TextView tvPerName;
		/**
		 * 头像
		 */
		public ImageView imAvatar;

		/**
		 * 所选择到的圈
		 */
		public CheckedTextView ctBelongsCircles;
		
		/**
		 * 添加好友的按钮
		 */
		public TextView tvAddOrInviteOrTobeAddFunc;
		
		/**
		 * 待验证，当状态为待添加时，该文字就会显示
		 */
		public TextView tvToBeVerify;
		
		
		/**
		 * 分隔线
		 */
		public View viewDivider;
		
		/**
		 * 正在加载中的组件
		 */
		public View view4Loading;
	}
	
	/**
	 * Set this before the user can tap a row's function text; until then those clicks are only
	 * logged.
	 */
	public void setClickEventDealFunc(OnClickEventDealFunc clickEventDealFunc) {
		this.clickEventDealFunc = clickEventDealFunc;
	}

}
